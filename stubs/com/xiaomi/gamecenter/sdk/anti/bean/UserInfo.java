package com.xiaomi.gamecenter.sdk.anti.bean;

/** Stand-in for the anti-addiction SDK's user and real-name state. */
public class UserInfo {
    public final String userId;
    public final String accountId;
    public final String sessionId;
    private String verifyInfo;
    private boolean verified;

    public UserInfo(String userId, String accountId, String sessionId) {
        this.userId = userId;
        this.accountId = accountId;
        this.sessionId = sessionId;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
