package com.xiaomi.gamecenter.sdk.utils;

/** Small working replacement for the game-center SDK's SHA-1 helper. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String value) {
        return MD5.digest("SHA-1", value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
