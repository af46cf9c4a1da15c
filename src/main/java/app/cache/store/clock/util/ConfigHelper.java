/*
 * Hashes a string's bytes with MessageDigest and renders the digest as text two characters per
 * byte. hexDigest formats each byte with Integer.toHexString, giving lower-case hex. encodeDigest
 * instead passes the bytes through bytesToHex and byteToHex, which look up each byte's two nibbles
 * in HEX_DIGITS. On failure hexDigest returns an empty string.
 */
package app.cache.store.clock.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class ConfigHelper {
    // Lookup table of 16 entries, indexed by a nibble value.
    public static final String[] HEX_DIGITS = {Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 194),
            HexDecryptUtils.decrypt(new byte[]{(byte) 45}, 31), HexDecryptUtils.decrypt(new byte[]{(byte) 88}, 107),
            HexDecryptUtils.decrypt(new byte[]{(byte) 27}, 47), HexDecryptUtils.decrypt(new byte[]{(byte) 107}, 94),
            HexDecryptUtils.decrypt(new byte[]{(byte) 66}, 116), HexDecryptUtils.decrypt(new byte[]{(byte) 15}, 56),
            HexDecryptUtils.decrypt(new byte[]{(byte) 23}, 47), HexDecryptUtils.decrypt(new byte[]{(byte) 43}, 18),
            HexDecryptUtils.decrypt(new byte[]{(byte) -111}, 240),
            Base64DecryptUtils.decrypt(new byte[]{}, 104),
            Base64DecryptUtils.decrypt(new byte[]{}, 63),
            HexDecryptUtils.decrypt(new byte[]{(byte) -52}, 168),
            Base64DecryptUtils.decrypt(new byte[]{}, 115),
            Base64DecryptUtils.decrypt(new byte[]{}, 152)};

    public static String hexDigest(String str) {
        try {
            // The algorithm name comes from HexDecryptUtils.decrypt. str.getBytes uses the
            // platform default charset, so non-ASCII input hashes according to that charset.
            byte[] digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{(byte) 10, (byte) 78, (byte) 123}, 71)).digest(str.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with -256 sets every bit above the low byte, so toHexString always yields
                // eight digits and substring(6) keeps the last two. Byte 5 gives "ffffff05" then
                // "05"; byte -1 gives "ffffffff" then "ff".
                stringBuilder.append(Integer.toHexString(-256 | (b & 255)).substring(6));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Returns the digest in table form; on failure the copied input, or null for null input.
    public static String encodeDigest(String str) {
        String str2 = null;
        try {
            str2 = new String(str);
            str2 = bytesToHex(MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 95)).digest(str2.getBytes()));
        } catch (Exception e) {
        }
        return str2;
    }

    public static String bytesToHex(byte[] bArr) {
        // Appends two table entries per byte, in input order; an empty array gives an empty
        // string.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            stringBuffer.append(byteToHex(bArr[i]));
        }
        return stringBuffer.toString();
    }

    public static String byteToHex(byte b) {
        // Widening keeps the sign, so adding 256 to negatives maps -128..127 onto 0..255; for
        // example -6 becomes 250.
        int i = b;
        if (i < 0) {
            i += 256;
        }
        // Quotient and remainder by 16 are the high and low nibble, each 0..15, so both index the
        // 16-entry HEX_DIGITS safely; 250 gives 15 and 10.
        int i2 = i / 16;
        int i3 = i % 16;
        StringBuilder stringBuilder = new StringBuilder();
        String[] strArr = HEX_DIGITS;
        stringBuilder.append(strArr[i2]);
        stringBuilder.append(strArr[i3]);
        return stringBuilder.toString();
    }
}
