package com.xiaomi.gamecenter.sdk.utils;

/** Plain stand-in for the game-center SDK's account-kind lookup: the kind is not known here. */
public final class PackgeInfoHelper {
    private static final PackgeInfoHelper INSTANCE = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return INSTANCE;
    }

    public AccountType getAccountType(String packageName) {
        return null;
    }
}
