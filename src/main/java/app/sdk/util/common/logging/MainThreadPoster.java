package app.sdk.util.common.logging;

import android.os.Handler;
import android.os.Looper;

/** Hands a task to the main thread after a delay. */
public final class MainThreadPoster {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }
}
