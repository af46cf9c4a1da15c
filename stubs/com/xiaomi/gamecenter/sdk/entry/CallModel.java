package com.xiaomi.gamecenter.sdk.entry;

import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game-center SDK's table of pending pay callbacks, by call key. */
public final class CallModel {
    private static final Map<String, PayResultCallback2> CALLS = new HashMap<>();
    private static int next;

    private CallModel() {
    }

    public static synchronized String put(PayResultCallback2 callback) {
        String key = String.valueOf(++next);
        CALLS.put(key, callback);
        return key;
    }

    public static synchronized PayResultCallback2 remove(String key) {
        return CALLS.remove(key);
    }
}
