package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Plain stand-in for the game-center SDK's anti-cheat check. */
public final class AntiCheatManager {
    private static final AntiCheatManager INSTANCE = new AntiCheatManager();

    public static AntiCheatManager getInstance() {
        return INSTANCE;
    }

    public void onLoginSuccess() {
        Logger.d("AntiCheat", "login");
    }
}
