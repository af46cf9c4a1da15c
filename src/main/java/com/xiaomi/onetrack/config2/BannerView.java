/*
 * Symmetric encryption helpers, plus a sorted-character digest. generateKey draws raw key bytes
 * from one shared KeyGenerator. encrypt and decrypt run a Cipher over byte arrays with the
 * caller's key bytes. The string wrappers encode ciphertext as Base64 or hex, and the matching
 * decode methods reverse that through decryptWithStringKey. Each cipher method logs any exception
 * and returns null instead of throwing.
 */
package com.xiaomi.onetrack.config2;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class BannerView {
    private static final String defaultTextA = HexDecryptUtils.decrypt(new byte[]{}, 161);
    private static final String defaultTextB = Base64DecryptUtils.decrypt(new byte[]{}, 137);
    private static final String defaultTextC = HexDecryptUtils.decrypt(new byte[]{}, 46);
    /**
     * Shared by every generateKey call and set only in the static block. If that block's
     * getInstance threw, the field stays null and generateKey cannot produce a key.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            // A 128-bit size means generateKey returns a 16-byte encoded key.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 25)), HexDecryptUtils.decrypt(new byte[]{},
                    154), e);
        }

    }

    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * The key bytes go straight into SecretKeySpec, so their length must suit the algorithm named
     * here. On failure the text and key lengths are logged to help spot a wrong-sized key, and
     * null is returned.
     */
    public static byte[] decrypt(byte[] text, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 26));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(text);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 8), e);
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{},
                    104) + text.length + Base64DecryptUtils.decrypt(new byte[]{}, 149) + key.length);
            return null;
        }
    }

    /**
     * Reads two characters per byte: high nibble times 16 plus low nibble. For "1aF0", byte 0 is
     * 1*16+10=26 and byte 1 is 15*16+0=240, stored as -16. An odd trailing character is dropped by
     * the length/2 division. A non-hex character throws NumberFormatException, and null or empty
     * input returns null.
     */
    private static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.length() < 1) {
            return null;
        }
        byte[] byteArrray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; ++i) {
            byteArrray[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 1), 16) * 16 + Integer.parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return byteArrray;
    }

    public static String decryptFromBase64(String base64string, String key) {
        // Flag 10 is Base64.URL_SAFE (8) | Base64.NO_WRAP (2), the same flags encryptBase64 uses,
        // so the two methods round-trip.
        return new String(decryptWithStringKey(Base64.decode(base64string, 10), key));
    }

    private static byte[] encryptString(String text, String key) {
        // Both text and key use the platform default charset. The key string's bytes become the
        // raw cipher key, so its byte length decides whether the cipher accepts it.
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] text, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 179));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(text);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 93)), Base64DecryptUtils.decrypt(new byte[]{}, 159),
                    e);
            return null;
        }
    }

    /**
     * Despite the parameter name, byteKey is the ciphertext and key is the key string. A null key
     * yields null bytes, SecretKeySpec rejects them, and the catch returns null.
     */
    private static byte[] decryptWithStringKey(byte[] byteKey, String key) {
        try {
            byte[] convertedKey = keyToBytes(key);
            SecretKeySpec sks = new SecretKeySpec(convertedKey, Base64DecryptUtils.decrypt(new byte[]{}, 233));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return cipher.doFinal(byteKey);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 32)), HexDecryptUtils.decrypt(new byte[]{}, 242),
                    e);
            return null;
        }
    }

    private static byte[] keyToBytes(String key) {
        return key != null ? key.getBytes() : null;
    }

    public static String decryptHex(String hexString, String key) {
        // Reverses encryptToHex: hex text is parsed by hexToBytes, then decrypted with the string
        // key.
        return new String(decryptWithStringKey(hexToBytes(hexString), key));
    }

    public static String encryptBase64(String text, String key) {
        return Base64.encodeToString(encryptString(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        // Lowercase hex of the ciphertext; decryptHex reads either case, because parseInt with
        // radix 16 accepts both.
        return DigestUtils.toHexString(encryptString(text, key), true);
    }

    /**
     * Appends KeyStoreCipher.emptyText, sorts the characters ascending, then hashes the result
     * through digestOrEmpty. Any two inputs that are permutations of each other therefore give the
     * same digest.
     */
    public static String sortedDigest(String text) {
        String result = "";
        try {
            char[] textChars = (text + KeyStoreCipher.emptyText).toCharArray();

            for (int i = 0; i < textChars.length; i++) {
                // Swapping whenever textChars[i] < textChars[j] orders the array ascending. The
                // last slot is never a j index, but the i = length-1 pass inserts it into place.
                // Trace for "cab": i=1 swaps to "acb", then i=2 swaps to "abc".
                for (int j = 0; j < textChars.length - 1; j++) {
                    if (textChars[i] < textChars[j]) {
                        char temp = textChars[i];
                        textChars[i] = textChars[j];
                        textChars[j] = temp;
                    }
                }
            }

            result = DigestUtils.digestOrEmpty(new String(textChars));

        } catch (Exception e) {
            // On any exception the error is logged and the initial "" is returned.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 53), "" + Base64DecryptUtils.decrypt(new byte[]{}, 200));
        }

        return result;
    }
}
