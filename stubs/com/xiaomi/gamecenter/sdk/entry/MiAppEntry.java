package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

/** Stand-in for the game-center SDK's request entry built from the app registration. */
public class MiAppEntry implements Serializable {
    private final String appId;

    public MiAppEntry(MiAppInfo info) {
        appId = info.getAppId();
    }

    public String getAppId() {
        return appId;
    }
}
