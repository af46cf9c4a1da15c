package com.qq.e.comm.util;

import android.util.Log;

/**
 * Stand-in for the Tencent ad SDK's logger: writes to android.util.Log.
 */
public class GDTLogger {

    private static final String TAG = "GDTLogger";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
