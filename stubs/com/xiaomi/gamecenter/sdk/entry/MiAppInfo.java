package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-center SDK's app registration (app id and the signed-in account). */
public class MiAppInfo {
    /** Version code of the game-center service found at connection time. */
    public static int sServiceVerCode;

    private final String appId;
    private MiAccountInfo account;

    public MiAppInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    public void setAccount(MiAccountInfo account) {
        this.account = account;
    }
}
