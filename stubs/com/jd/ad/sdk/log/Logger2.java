// Plain stand-in for the JD ad SDK's log: android.util.Log.
package com.jd.ad.sdk.log;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
