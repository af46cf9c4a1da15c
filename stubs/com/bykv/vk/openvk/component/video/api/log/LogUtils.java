// Small working replacement for part of the Pangle video cache (com.bykv), which can't be had here: its log.
package com.bykv.vk.openvk.component.video.api.log;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String msg) {
        Log.d("VideoCache", String.valueOf(msg));
    }
}
