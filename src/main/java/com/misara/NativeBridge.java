/*
 * Sends events from dispatchEvent to one static listener registered through setListener, passing
 * an event id and two strings. With no listener set, the event is dropped and an error is logged.
 * The remaining methods are native declarations whose bodies are supplied by native code.
 */
package com.misara;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class NativeBridge {

    /**
     * Null until setListener is called. Each call overwrites the previous listener, and passing
     * null switches dispatchEvent back to logging.
     */
    private static Listener listener;

    public static native void FXYYCo(int value, int value2);

    public static native void IYow(int i, float f);

    public static native void JdGfbC();

    public static native void KmSvQkXhGqlyLlkfWzrQ(int value, int value2);

    public static native void UrOiYjoYbHNrxsw(String str, String str2, String str3, String str4);

    public static native void ZFtxKJ();

    public static native void fLrwE();

    public static native void gIKV();

    public static native void jlBWORD();

    public static native void oXWYbAEEMKfdPc(int i);

    public static native void zxOzbKbWW(int i);

    public static void dispatchEvent(int eventId, String param1, String param2) {
        // Copied to a local so the check and the call use the same listener even if setListener
        // runs meanwhile.
        Listener listener2 = listener;
        if (listener2 != null) {
            listener2.onEvent(eventId, param1, param2);
            // Returns early so the error log below runs only when no listener is registered.
            return;
        }
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 52));
    }

    public static void setListener(Listener listener2) {
        listener = listener2;
    }

    public interface Listener {
        void onEvent(int eventId, String param1, String param2);
    }
}
