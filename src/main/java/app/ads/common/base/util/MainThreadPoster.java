/*
 * Posts runnables to a Handler bound to the main looper, so work handed in from any thread runs on
 * the main thread, either at once or after the given delay in milliseconds.
 */
package app.ads.common.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main thread.
 */
public final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
