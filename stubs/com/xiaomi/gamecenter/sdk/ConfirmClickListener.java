package com.xiaomi.gamecenter.sdk;

import android.view.View;

/** Stand-in for the exit dialog's Confirm button: tells the game to exit. */
public class ConfirmClickListener implements View.OnClickListener {
    private final ExitDialogTask2 task;

    public ConfirmClickListener(ExitDialogTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        MiCommplatform.onExitConfirmed(task.commplatform);
    }
}
