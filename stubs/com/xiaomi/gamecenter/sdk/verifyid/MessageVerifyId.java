package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** Stand-in for the game-center server's real-name answer. */
public class MessageVerifyId {
    private final JSONObject json;

    public MessageVerifyId(JSONObject json) {
        this.json = json;
    }

    public int getStatusCode() {
        return json.optInt("status");
    }

    public boolean isVerified() {
        return json.optBoolean("verified");
    }

    public String getVerifyInfo() {
        return json.optString("verifyInfo");
    }
}
