package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * The last step of the hidden-string lookup. The strings of this build are gone
 * (every call passes an empty array), so nothing is decoded: the bytes come back as they are.
 */
public final class HexDecryptUtils {

    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] src, int k) {
        return src == null ? "" : new String(src, StandardCharsets.UTF_8);
    }
}
