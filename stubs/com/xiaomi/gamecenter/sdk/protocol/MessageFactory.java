package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

/** Plain stand-in for the game-center server's requests: there is no server, the answer is empty. */
public final class MessageFactory {
    private MessageFactory() {
    }

    public static String requestReward(Context context, String appId, String session, int versionCode, String versionName) {
        return "";
    }
}
