package com.xiaomi.gamecenter.channel.frs;

/** The APK is not a ZIP file of the expected layout (no end record, bad signing block). */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
