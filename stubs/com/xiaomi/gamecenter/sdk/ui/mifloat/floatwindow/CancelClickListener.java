package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Stand-in for the hide-ball menu's Cancel button: closes the menu and its mask. */
public class CancelClickListener implements View.OnClickListener {
    private final InitMenuRunnable menu;
    private final View mask;

    public CancelClickListener(InitMenuRunnable menu, View mask) {
        this.menu = menu;
        this.mask = mask;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(mask);
        ViewUtils.removeFromParent(MiFloatManager.getMenuView(menu.manager));
    }
}
