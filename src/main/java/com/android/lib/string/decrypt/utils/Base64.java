package com.android.lib.string.decrypt.utils;

/**
 * The first step of the hidden-string lookup: it decodes nothing, the bytes come back as they are.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] src, int flags) {
        return src == null ? new byte[0] : src;
    }
}
