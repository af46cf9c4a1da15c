/*
 * Routes events to one static listener: dispatchEvent passes its string, event id and repeat count
 * to whatever setListener last stored, and logs an error if none is set. The native methods have
 * no Java body and are bound to native code at runtime.
 */
package com.cylerio;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeEvents {

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;

    /**
     * Null until setListener runs, and each later call replaces it, so only one receiver exists at
     * a time.
     */
    private static Listener listener;

    public static native void HhcpxhWlTfGZYDti(int value);
    public static native void KszWXp(String value, String value2);
    public static native void cphcQfM(int value, String value2, String value3, float value4, int value5);
    public static native void deZzxAKUKgCbTBDTWAhE();
    public static native void gOPRVq(int value, int value2);

    public static void dispatchEvent(String param, int eventId, int repeat) {
        // Read once into a local so the null check and the call use the same listener even if
        // setListener runs in between.
        Listener listener2 = listener;
        if (listener2 != null) {
            listener2.onEvent(param, eventId, repeat);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 240));
        }
    }

    public static void setListener(Listener listener2) {
        listener = listener2;
    }

    public interface Listener {
        void onEvent(String param, int eventId, int param2);
    }
}
