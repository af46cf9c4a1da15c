package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's RewardListener. */
public interface RewardListener {
    void onSuccess(String nonce, String sign, boolean showNavBar);
    void onError(int code);
}
