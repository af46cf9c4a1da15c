package com.xiaomi.gamecenter.sdk.anti;

/** Stand-in for the anti-addiction SDK's state listener. */
public final class AppAntiStateChangeListener {
    private AppAntiStateChangeListener() {
    }

    public interface AntiStateChangeListener {
        boolean isVerified();
    }
}
