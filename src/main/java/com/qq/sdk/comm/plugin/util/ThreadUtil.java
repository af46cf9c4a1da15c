package com.qq.sdk.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (the files also call it MainThreadUtils).
 */
public class ThreadUtil {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
