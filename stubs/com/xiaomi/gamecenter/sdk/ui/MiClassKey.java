package com.xiaomi.gamecenter.sdk.ui;

/** Stand-in for the game-center SDK's screen keys. */
public final class MiClassKey {
    public static final String LOGIN = "login";

    private MiClassKey() {
    }
}
