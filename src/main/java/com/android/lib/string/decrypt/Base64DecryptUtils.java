/*
 * Base64-decodes the input bytes and passes the result with the same key k to
 * HexDecryptUtils.decrypt.
 */
package com.android.lib.string.decrypt;

import com.android.lib.string.decrypt.utils.Base64;

public final class Base64DecryptUtils {

    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    private Base64DecryptUtils() {
    }

    public static final String decrypt(byte[] src, int k) {
        src = Base64.decode(src, 0);
        String str = HexDecryptUtils.decrypt(src, k);
        return str;
    }
}
