package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the anti-addiction SDK's switches. */
public final class MiAntiConstants {
    /** Whether the game asked for anti-addiction; nothing here asks for it. */
    public static boolean antiOpen;

    private MiAntiConstants() {
    }
}
