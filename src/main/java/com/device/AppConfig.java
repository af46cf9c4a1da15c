package com.device;

import com.config.ConfigStore;

/** The app's id (the "appid" setting) and the hex form that stored bytes take. */
public final class AppConfig {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private AppConfig() {
    }

    public static String getAppId() {
        return ConfigStore.getValue("appid");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return hex.toString();
    }

    /** The bytes of a hex text (a trailing odd digit is dropped). */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
