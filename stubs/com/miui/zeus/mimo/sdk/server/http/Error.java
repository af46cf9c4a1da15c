// Plain stand-in for the MiMo ad SDK's request failure kinds.
package com.miui.zeus.mimo.sdk.server.http;

public enum Error {
    NULL_RESPONSE(-100), INVALID_RESPONSE(-101), SERVER(-102), NO_CONTENT(-103), EXCEPTION(-104);

    private final int code;

    Error(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
