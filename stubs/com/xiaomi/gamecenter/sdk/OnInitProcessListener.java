package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-center SDK's OnInitProcessListener. */
public interface OnInitProcessListener {
    void finishInitProcess(java.util.List<String> messages, int code);
    void onMiSplashEnd();
}
