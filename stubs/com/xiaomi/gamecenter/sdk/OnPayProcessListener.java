package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's OnPayProcessListener. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
