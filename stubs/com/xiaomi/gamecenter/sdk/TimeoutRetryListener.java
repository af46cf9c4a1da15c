package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Stand-in for the connect-timeout dialog's Retry button: closes the dialog and connects again. */
public class TimeoutRetryListener implements View.OnClickListener {
    private final AntiDialogManager manager;
    private final AlertDialog dialog;

    public TimeoutRetryListener(AntiDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().connect(dialog.getContext(), MiCommplatform.appInfo, manager);
    }
}
