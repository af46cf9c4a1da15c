package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

/** Stand-in for the game-center SDK's float-ball events. */
public interface FloatStateCallback {
    void onShow();

    void onPositionChanged(int x, int y);

    void onShowHidden();

    void onClick();

    void onEnable();

    void onDelayHide();
}
