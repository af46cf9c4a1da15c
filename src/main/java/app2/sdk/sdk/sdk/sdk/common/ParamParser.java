package app2.sdk.sdk.sdk.sdk.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The ad code's hash: the hex MD5 digest of a string (signatures, cache keys, device ids). */
public final class ParamParser {
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
