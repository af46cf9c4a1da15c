/*
 * Sends all of the plugin's logging through one private print method that writes to Logcat under
 * the single tag Logger2. The public methods only choose a priority (DEBUG, INFO, WARN or ERROR),
 * an optional sub-tag and an optional throwable. The varargs methods format their message first. A
 * sub-tag becomes a prefix of the message, and a throwable's stack trace is appended after a line
 * break.
 */
package com.qq.sdk.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The plugin's own logger (the files also call it DebugLog, LogUtil and ErrorLog). Everything goes to
 * {@link Log} under one tag; a message with arguments is formatted with {@link String#format}.
 */
public class Logger2 {

    public static final String TAG = "Logger2";

    /**
     * Builds "tag: msg" when a tag is given and the bare message otherwise; a null message prints
     * as "null". With tag "Net" and msg "ok" the line is "Net: ok".
     */
    private static void print(int priority, String tag, String msg, Throwable t) {
        String text = tag == null || tag.isEmpty() ? String.valueOf(msg) : tag + ": " + msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, text);
    }

    /**
     * Returns fmt untouched when there are no arguments, so a message with a stray % is never run
     * through String.format. A pattern that doesn't fit its arguments falls back to the pattern
     * plus the argument list instead of throwing: "id %d" with "x" gives "id %d [x]".
     */
    private static String format(String fmt, Object[] args) {
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt + ' ' + Arrays.toString(args);
        }
    }

    public static void debug(String fmt, Object... args) {
        print(Log.DEBUG, null, format(fmt, args), null);
    }

    public static void debug(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, format(fmt, args), null);
    }

    /**
     * A call with one String argument binds to this overload rather than the varargs one, so the
     * message is printed as is, without formatting.
     */
    public static void log(String msg) {
        print(Log.DEBUG, null, msg, null);
    }

    public static void log(String fmt, Object... args) {
        print(Log.DEBUG, null, format(fmt, args), null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void log(String msg, Throwable t) {
        print(Log.DEBUG, null, msg, t);
    }

    public static void logMessage(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public static void logMessage(String fmt, Object... args) {
        print(Log.INFO, null, format(fmt, args), null);
    }

    public static void logFormat(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void logWithArgs(String fmt, Object... args) {
        print(Log.DEBUG, null, format(fmt, args), null);
    }

    public static void logWithThrowable(String msg, Throwable t) {
        print(Log.WARN, null, msg, t);
    }

    public static void info(String msg) {
        print(Log.INFO, null, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String msg, Throwable t) {
        print(Log.ERROR, null, msg, t);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void record(String msg) {
        print(Log.ERROR, null, msg, null);
    }

    /**
     * Joins method, URL and headers with spaces; returns null for a null request.
     */
    public static String formatRequest(Request request) {
        if (request == null) {
            return null;
        }
        return request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
