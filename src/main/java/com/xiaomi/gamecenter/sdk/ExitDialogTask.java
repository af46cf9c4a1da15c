/*
 * A Runnable that builds and shows an alert dialog with a decoded title, message and a single
 * positive button on the given activity. It must run on the activity's UI thread because it
 * creates and shows a dialog. The button's DialogClickListener reads this task's activity when
 * clicked.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ExitDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiCommplatform commplatform;

    public ExitDialogTask(MiCommplatform miCommplatform, Activity activity) {
        this.commplatform = miCommplatform;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).a) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 27));
            builder.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 128));
            // This is the only button, and it is the only path to DialogClickListener; closing the
            // dialog another way opens nothing.
            builder.setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{}, 127), new DialogClickListener(this));
            builder.create().show();
        }
    }
}
