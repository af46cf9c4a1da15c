package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Stand-in for the connect-timeout dialog's Confirm button: closes the dialog. */
public class TimeoutConfirmListener implements View.OnClickListener {
    private final AntiDialogManager manager;
    private final AlertDialog dialog;

    public TimeoutConfirmListener(AntiDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
