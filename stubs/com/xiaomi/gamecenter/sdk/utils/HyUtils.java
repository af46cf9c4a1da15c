package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/**
 * Plain stand-in for the game-center SDK's web-page helper. The game-center pages' address is not in
 * the tree, so it is empty.
 */
public final class HyUtils {
    public static String urlPrefix = "";

    private HyUtils() {
    }

    public static String getUrlParams(Context context) {
        return "";
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().getExecutor();
    }
}
