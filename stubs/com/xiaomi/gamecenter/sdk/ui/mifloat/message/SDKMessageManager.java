package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Plain stand-in for the game-center SDK's message channel: nothing is held. */
public final class SDKMessageManager {
    private static final SDKMessageManager INSTANCE = new SDKMessageManager();

    public static SDKMessageManager getInstance() {
        return INSTANCE;
    }

    public void release() {
    }
}
