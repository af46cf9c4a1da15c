package com.xiaomi.gamecenter.channel.st.qw;

/** The APK's signing block or ZIP records are missing or malformed. */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
