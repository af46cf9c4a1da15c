/*
 * Singleton that writes one entry to android.util.Log at the given priority; when a throwable is
 * given, its stack trace follows the message on a new line.
 */
package app.cache.store.clock.log;

import android.util.Log;

/** The log behind app.cache.store.clock.util.Logger2: android.util.Log. */
public final class LogHelper {
    private static final LogHelper instance = new LogHelper();

    private LogHelper() {
    }

    public static LogHelper getInstance() {
        return instance;
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable));
    }
}
