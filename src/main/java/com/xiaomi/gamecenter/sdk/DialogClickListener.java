/*
 * Listener for the button of the dialog that ExitDialogTask builds. A click opens a MiFloatUtils
 * page for that task's activity and then dismisses the dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held only to reach the activity of the task.
     */
    public final ExitDialogTask dialogTask;

    public DialogClickListener(ExitDialogTask exitDialogTask) {
        this.dialogTask = exitDialogTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button wired to this listener does the same thing.
        if (!PatchProxy.a(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).a) {
            MiFloatUtils.open(this.dialogTask.activity, HexDecryptUtils.decrypt(new byte[]{}, 94), "");
            // The dialog is dismissed only after the page has been opened.
            dialogInterface.dismiss();
        }
    }
}
