package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center service's last connection error. */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
