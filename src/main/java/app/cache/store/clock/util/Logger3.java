package app.cache.store.clock.util;

import android.os.Looper;

import app.ads.common.base.util.MainThreadPoster;

public class Logger3 {
    // Runs the task at once on the main thread, otherwise hands it to the main thread.
    public static void runOnMainThread(Runnable runnable) {
        Object obj;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            obj = 1;
        } else {
            obj = null;
        }
        if (obj != null) {
            runnable.run();
        } else {
            MainThreadPoster.post(runnable);
        }
    }
}
