/*
 * Hashing and hex-encoding helpers. Strings become bytes through a named charset in
 * getStringBytes, are hashed by a MessageDigest from getDigest, and are rendered by encodeHex
 * using the lower- or upper-case digit table. getDigest builds a new MessageDigest on every call,
 * so no digest state is shared between calls or threads. digestBytesToHexChecked formats through
 * BigInteger instead and returns "" on null input or failure.
 */
package com.xiaomi.onetrack.config2;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static final char[] lowerHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Assigned in the static block at the end of the class. Static initializers run before any
     * method can be called, so toHexString(…, false) always sees it set.
     */
    private static final char[] upperHexDigits;

    private static final String defaultTextA = Base64DecryptUtils.decrypt(new byte[]{}, 36);

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm becomes an unchecked RuntimeException carrying only the
            // message, so callers need no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringToBytes(String str) {
        return digestBytes(getStringBytes(str, HexDecryptUtils.decrypt(new byte[]{}, 2)));
    }

    public static String digestStringToHex(String str) {
        return toHexString(digestStringToBytes(str), true);
    }

    public static String digestStringToHexAlt(String str) {
        return toHexString(digestStringRaw(str), true);
    }

    public static String digestStringToHexRaw(String str) {
        return toHexString(digestStringToRawBytes(str), true);
    }

    public static byte[] digestStringToRawBytes(String str) {
        return digestBytesWithB(getStringBytes(str, Base64DecryptUtils.decrypt(new byte[]{}, 38)));
    }

    public static byte[] digestStringRaw(String str) {
        return getCachedDigest().digest(getStringBytes(str, Base64DecryptUtils.decrypt(new byte[]{}, 170)));
    }

    /**
     * Null and empty input both give "". Other text is hashed from its platform-default-charset
     * bytes.
     */
    public static String digestOrEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : digestBytesToHexChecked(input.getBytes());
    }

    public static String digestBytesToHex(byte[] bytes) {
        return toHexString(digestBytes(bytes), true);
    }

    /**
     * Despite the name, nothing is cached: every call asks getDigest for a fresh instance.
     */
    private static MessageDigest getCachedDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 226));
    }

    public static String digestBytesToHexAlt(byte[] bytes) {
        return toHexString(digestBytesWithB(bytes), true);
    }

    public static String digestBytesToHexChecked(byte[] bytes) {
        String calculatedHash;
        if (bytes != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 142));
                md.update(bytes);
                byte[] digest = md.digest();
                // Signum 1 makes the digest read as a non-negative number, so a first byte such as
                // 0xF0 is not printed as negative.
                BigInteger bigInt = new BigInteger(1, digest);
                calculatedHash = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 21), bigInt);
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                        Base64DecryptUtils.decrypt(new byte[]{}, 105) + e);
                calculatedHash = "";
            }
        } else {
            calculatedHash = "";
        }
        // Lowercasing runs on every path, including the "" fallbacks.
        return calculatedHash.toLowerCase();
    }

    private static MessageDigest getDigestInstanceA() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 238));
    }

    private static MessageDigest getDigestInstanceB() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 21));
    }

    public static byte[] digestBytesWithB(byte[] bytes) {
        MessageDigest digest = getDigestInstanceB();
        return digest.digest(bytes);
    }

    public static byte[] digestBytes(byte[] bytes) {
        MessageDigest digest = getDigestInstanceA();
        return digest.digest(bytes);
    }

    // Hex digest of a string; its characters serve as a cipher key
    public static String hash(String str, boolean lowerCase) {
        return toHexString(digestBytes(str.getBytes()), lowerCase);
    }

    public static String toHexString(byte[] bytes, boolean lowerCase) {
        return new String(encodeHex(bytes, lowerCase ? lowerHexDigits : upperHexDigits));
    }

    /**
     * Each byte becomes two characters, so the output is twice the input length. Masking before
     * the shift keeps indexes in 0..15 for negative bytes. For -16, (240 & -16) >>> 4 = 15 gives
     * 'f' and 15 & -16 = 0 gives '0', so the result is "f0". Null data throws
     * NullPointerException.
     */
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;

        for (int outIndex = 0; i < l; ++i) {
            out[outIndex++] = toDigits[(240 & data[i]) >>> 4];
            out[outIndex++] = toDigits[15 & data[i]];
        }

        return out;
    }

    /**
     * Returns null, rather than throwing, for a null string or an unsupported charset name. The
     * digest methods then receive null.
     */
    private static byte[] getStringBytes(String str, String encoding) {
        if (str == null) {
            return null;
        } else {
            try {
                return str.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    static {
        upperHexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }


}
