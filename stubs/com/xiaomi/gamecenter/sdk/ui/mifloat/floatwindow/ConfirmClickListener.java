package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/** Stand-in for the hide-ball menu's Confirm button: closes the menu and hides the ball. */
public class ConfirmClickListener implements View.OnClickListener {
    private final InitMenuRunnable menu;
    private final View mask;
    private final CheckBox checkBox;

    public ConfirmClickListener(InitMenuRunnable menu, View mask, CheckBox checkBox) {
        this.menu = menu;
        this.mask = mask;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.removeFromParent(mask);
        ViewUtils.removeFromParent(MiFloatManager.getMenuView(menu.manager));
        menu.manager.hideFloatWindow();
    }
}
