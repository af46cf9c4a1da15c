package com.xiaomi.gamecenter.sdk.log;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Small working replacement for the game-center SDK's id encoder: Base64 of the UTF-8 bytes. */
public final class SocketTouch {
    private SocketTouch() {
    }

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
