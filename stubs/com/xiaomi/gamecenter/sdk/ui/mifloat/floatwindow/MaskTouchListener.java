package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** Stand-in for the hide-ball menu's mask: it takes the touches meant for the game. */
public class MaskTouchListener implements View.OnTouchListener {
    private final InitMenuRunnable menu;

    public MaskTouchListener(InitMenuRunnable menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
