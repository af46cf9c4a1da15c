/*
 * Shows a long-duration toast whose text is decrypted at run time, using the manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.widget.Toast;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * Toast 提示任务
 * <p>
 * 向用户展示一个 Toast 提示
 */
public class ToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ToastTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This must run on a thread with a Looper, such as the main thread, because Toast.makeText
        // requires one.
        Toast.makeText(MiFloatManager.getContext(manager), HexDecryptUtils.decrypt(new byte[]{}, 57), Toast.LENGTH_LONG).show();
    }
}
