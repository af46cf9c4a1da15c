package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Plain stand-in for the game-center SDK's handling of the server's init answer. */
public final class AsyncInitUtils {
    private AsyncInitUtils() {
    }

    public static void handleInitResult(JSONObject result, MiAppInfo appInfo) {
        Logger.d("AsyncInit", String.valueOf(result));
    }
}
