/*
 * Forwards every call to the LogHelper singleton; all four methods pass the same priority 3, and
 * only e hands over a throwable.
 */
package app.cache.store.clock.util;

import app.cache.store.clock.log.LogHelper;

public final class Logger2 {
    public static void d(String tag, String message) {
        LogHelper.getInstance().log(3, tag, message, null);
    }

    public static void i(String tag, String message) {
        LogHelper.getInstance().log(3, tag, message, null);
    }

    public static void w(String tag, String message) {
        LogHelper.getInstance().log(3, tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        LogHelper.getInstance().log(3, tag, message, throwable);
    }
}
