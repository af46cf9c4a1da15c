package app.cache.store.clock.log;

import android.util.Log;

/**
 * Writes the app's log lines to the Android log.
 */
public final class LogHelper {
    private static final LogHelper instance = new LogHelper();

    public static LogHelper adData() {
        return instance;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }
}
