/*
 * Shows a short toast on the context of the given SdkInitTask. SdkInitTask posts this task to the
 * main handler when initialization returns error code 1549, since a toast has to be created on a
 * thread with a looper.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InitFailToastTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SdkInitTask task;

    public InitFailToastTask(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], void.class).a) {
            return;
        }
        Toast.makeText(task.context, HexDecryptUtils.decrypt(new byte[]{}, 227), Toast.LENGTH_SHORT).show();
    }
}
