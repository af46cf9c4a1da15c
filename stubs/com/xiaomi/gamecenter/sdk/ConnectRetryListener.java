package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** Stand-in for the connect-failed dialog's Retry button: closes the dialog and connects again. */
public class ConnectRetryListener implements View.OnClickListener {
    private final AntiDialogManager manager;
    private final Activity activity;
    private final AlertDialog dialog;

    public ConnectRetryListener(AntiDialogManager manager, Activity activity, AlertDialog dialog) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().connect(activity, MiCommplatform.appInfo, manager);
    }
}
