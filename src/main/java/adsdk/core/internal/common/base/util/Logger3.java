/*
 * Sends ad log lines to android.util.Log through one private print method. Every public method
 * picks one level (verbose, debug, info, warn or error) and calls print, some through format or
 * another overload. Below error, lines are written only while the shared debug flag is set, which
 * setDebug switches. Format-style overloads build their message with String.format and fall back
 * to the raw text when formatting fails.
 */
package adsdk.core.internal.common.base.util;

import android.util.Log;

/**
 * The ad code's log: debug, info and warning lines are written only while debug is on (MimoSdk.setDebugOn),
 * errors always. The same class stands under the many names the ad code calls it by.
 */
public final class Logger3 {
    /**
     * Volatile so that a switch made on one thread is seen by loggers on every other thread.
     */
    public static volatile boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    private static void print(int level, String tag, String msg, Throwable t) {
        // Log's level constants rise from VERBOSE to ERROR, so this drops verbose, debug, info and
        // warn lines while debug is off.
        if (level < Log.ERROR && !debug) {
            return;
        }
        // A null tag or message becomes empty, and a throwable adds a newline and its stack trace.
        Log.println(level, tag == null ? "" : tag, (msg == null ? "" : msg) + (t == null ? "" : "\n" + Log.getStackTraceString(t)));
    }

    /**
     * A bad pattern or argument, such as "%d" with "x", throws; the pattern itself is then logged
     * unformatted.
     */
    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }

    public static void log(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    /**
     * Java picks the fixed-arity overload first, so a call with two strings goes to log(tag, msg),
     * not here.
     */
    public static void log(String format, Object... args) { print(Log.DEBUG, "", format(format, args), null); }
    public static void logFormat(String format, Object... args) { log(format, args); }
    public static void logFormatted(String format, Object... args) { log(format, args); }
    public static void logDebug(String msg) { print(Log.DEBUG, "", msg, null); }
    public static void logDebug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logDebug(String format, Object... args) { log(format, args); }
    public static void d(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    /**
     * The arguments are appended rather than formatted: v("t", "m", 1, 2) logs "m[1, 2]".
     */
    public static void v(String tag, String msg, Object... args) { print(Log.VERBOSE, tag, msg + (args.length == 0 ? "" : java.util.Arrays.toString(args)), null); }
    public static void notifyLog(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void printLog(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logMessage(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logWithValue(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void setValue(String tag, String msg) { print(Log.DEBUG, tag, msg, null); }
    public static void logInfo(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void i(String tag, String msg) { print(Log.INFO, tag, msg, null); }
    public static void logWarn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void logWarn(String tag, String msg, Throwable t) { print(Log.WARN, tag, msg, t); }
    public static void warn(String tag, String msg) { print(Log.WARN, tag, msg, null); }
    public static void logError(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void logError(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void logException(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void logThrowable(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void error(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
    public static void e(String tag, String msg) { print(Log.ERROR, tag, msg, null); }
    public static void e(String tag, String msg, Throwable t) { print(Log.ERROR, tag, msg, t); }
}
