/*
 * Builds and shows a centered dialog with a confirm and a cancel button on the given activity,
 * after first switching the platform's touch state off with setTouch(false). The layout and both
 * button ids are looked up by name at run time through ResourceUtils. Click handling lives in
 * CancelClickListener and ConfirmClickListener, each handed this task so it can reach the stored
 * platform and activity.
 */
package com.xiaomi.gamecenter.sdk;

import android.view.Gravity;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ExitDialogTask2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final Activity activity;

    public ExitDialogTask2(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }


    @Override
    public void run() {
        // When the PatchProxy result reports true, run returns at once and none of the dialog
        // steps below happen.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], void.class).a) {
            return;
        }

        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View outerView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 183)), null);
        Button confirmButton = (Button) outerView.findViewById(ResourceUtils.getId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 237)));
        Button cancelButton = (Button) outerView.findViewById(ResourceUtils.getId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 40)));
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom view is set only after show(), because AlertDialog installs its own layout
        // when it is first shown, and a view set earlier would be replaced by it.
        dialog.getWindow().setContentView(outerView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both the back key and taps outside the dialog are ignored, so closing the dialog is left
        // to the two button listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

    }
}
