package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

/** Stand-in for the hide-ball menu's check box: the box keeps its own state. */
public class CheckBoxClickListener implements View.OnClickListener {
    private final InitMenuRunnable menu;

    public CheckBoxClickListener(InitMenuRunnable menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
    }
}
