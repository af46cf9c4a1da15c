package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

/** Plain stand-in for the game-center SDK's float menu: its size. The menu's pages are not rebuilt. */
public final class FloatMenuManager {
    private static final FloatMenuManager INSTANCE = new FloatMenuManager();

    public static FloatMenuManager getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return dp(200);
    }

    public int getMenuHeight() {
        return dp(120);
    }

    public void updateMessage(MiMsgEntity message) {
    }

    public void release() {
    }

    private static int dp(int value) {
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }
}
