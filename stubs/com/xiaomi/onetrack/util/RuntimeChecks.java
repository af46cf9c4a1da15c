// Small working replacement for the OneTrack SDK's thread check (missing from the tree): the OAID lookup may block,
// so it is not to run on the main thread.
package com.xiaomi.onetrack.util;

import android.os.Looper;

public class RuntimeChecks {

    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
