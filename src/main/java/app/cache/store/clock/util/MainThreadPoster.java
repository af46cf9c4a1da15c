package app.cache.store.clock.util;

import android.os.Handler;
import android.os.Looper;

/** Hands a task to the main thread. */
public final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
