package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** Stand-in for the exit dialog's Cancel button: the game goes on. */
public class CancelClickListener implements View.OnClickListener {
    private final ExitDialogTask2 task;

    public CancelClickListener(ExitDialogTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.commplatform.setTouch(false);
    }
}
