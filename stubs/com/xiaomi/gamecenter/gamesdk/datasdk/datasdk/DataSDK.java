package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.UUID;

/** Plain stand-in for the game-center data SDK: it keeps the report header and a trace id; nothing is sent. */
public final class DataSDK {
    private static HBean header;
    private static HeaderAdapter adapter;
    private static String traceId;
    private static boolean logEnabled;

    private DataSDK() {
    }

    public interface HeaderAdapter {
        void refreshHeader();
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(HeaderAdapter headerAdapter) {
        adapter = headerAdapter;
    }

    public static void initDataSDK(Application application, HBean bean) {
        header = bean;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    /** The header, refreshed through the adapter first. */
    public static HBean getHeader() {
        if (adapter != null && header != null) {
            adapter.refreshHeader();
        }
        return header;
    }
}
