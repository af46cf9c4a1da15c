package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

/** Plain stand-in for the game-center real-name check: there is no server, the user is not verified. */
public final class VerifyID {
    private VerifyID() {
    }

    public interface Callback {
        void onResult(boolean verified);
    }

    public static void verify(Context context, String scene, int code, Callback callback) {
        callback.onResult(false);
    }
}
