package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's OnExitListner. */
public interface OnExitListner {
    void onExit();
}
