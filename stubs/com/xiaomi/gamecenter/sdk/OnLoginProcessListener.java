package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's OnLoginProcessListener. */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, com.xiaomi.gamecenter.sdk.entry.MiAccountInfo account);
}
