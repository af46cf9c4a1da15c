/*
 * Wraps android.util.Log's error, info, warning and debug calls behind one static switch: each
 * method writes only while enabled is true, so clearing it silences every level at once.
 */
package app.sdk.core.common.util;

import android.util.Log;

/** The SDK's log: android.util.Log, while the game leaves logging on (SdkBridge.setLogFlag). */
public final class Logger2 {
    /**
     * Starts true, so messages print until something sets it false; it is a plain static field
     * read on each call.
     */
    public static boolean enabled = true;

    private Logger2() {
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
