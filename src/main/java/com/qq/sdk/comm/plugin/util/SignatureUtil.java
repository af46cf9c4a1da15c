/*
 * Builds a hex fingerprint string of the app's signing certificates and caches it in a static
 * field. getAppSignature digests each signature, converts each digest with toHexString and joins
 * the results with a separator. Later calls reuse the cached string while it is non-empty.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名获取工具类。
 */
public class SignatureUtil {

    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public volatile static String cachedSignature;

    /**
     * 获取签名（如果有的话）。
     * @param context Context
     * @return signature 签名串
     */
    public static String getAppSignature(Context context) {
        String signature;
        // An empty cache counts as absent, so an app whose signatures produce an empty string
        // recomputes on every call.
        if (!TextUtils.isEmpty(cachedSignature)) {
            signature = cachedSignature;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                int signaturesSize = packageInfo.signatures.length;
                StringBuilder signatureBuilder = new StringBuilder();
                for (int i = 0; i < signaturesSize; i++) {
                    Signature signature1 = packageInfo.signatures[i];
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 64));
                        byte[] signatureHexBytes = messageDigest.digest(signature1.toByteArray());
                        signatureBuilder.append(toHexString(signatureHexBytes));
                        // The separator is added only between entries, never after the last one.
                        if (i != signaturesSize - 1) {
                            signatureBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 21));
                        }
                    } catch (NoSuchAlgorithmException ex) {
                        // An unavailable digest algorithm skips that signature and its separator,
                        // and the loop continues with the next one.
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 236) + ex.getMessage());
                    }
                }
                cachedSignature = signatureBuilder.toString();
                signature = cachedSignature;
            } catch (Exception ex) {
                // Any other failure, such as the package lookup, returns null and leaves the cache
                // unchanged.
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 84) + ex.getMessage());
                return null;
            }
        }
        return signature;
    }

    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Each byte becomes two characters. b is widened to int with its sign, so the high
            // nibble is masked after the shift: 0xAB (-85) becomes 0xFFFFFFAB, which shifts and
            // masks to 0xA, and the low nibble is 0xB, giving "AB".
            chars[i * 2] = HEX_DIGITS[(b >>> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(chars);
    }
}
