package app.sdk.util.common.logging;

/** Hands a task to the main thread. */
public final class Logger3 {
    private Logger3() {
    }

    public static void post(Runnable runnable) {
        MainThreadPoster.postDelayed(runnable, 0);
    }
}
