package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** Stand-in for the game-center service's float-ball messages. */
public interface MiFloatMessageListener {
    void onFloatReady();

    void onMessage(MiMsgEntity message);

    void onFloatHidden();

    void onFloatPaused();
}
