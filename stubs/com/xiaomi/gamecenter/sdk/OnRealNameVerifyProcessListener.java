package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's OnRealNameVerifyProcessListener. */
public interface OnRealNameVerifyProcessListener {
    void closeProgress();
    void onFailure();
    void onSuccess();
}
