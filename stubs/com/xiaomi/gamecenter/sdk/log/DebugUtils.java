package com.xiaomi.gamecenter.sdk.log;

/** Stand-in for the game-center SDK's debug switch: this build is a release build. */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugMode() {
        return isDebug();
    }
}
