package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

/** Plain stand-in for the game-center server's real-name request: there is no server, the answer is empty. */
public class MessageRequestNewVerifyId {
    public MessageRequestNewVerifyId(Context context, MiAppEntry entry, String appId, long userId, String sessionId,
                                     long accountId) {
    }

    public String sendRequest() {
        return "";
    }
}
