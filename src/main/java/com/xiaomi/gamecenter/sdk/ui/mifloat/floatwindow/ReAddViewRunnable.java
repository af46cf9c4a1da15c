/*
 * Re-attaches the manager's float view to its container. It removes the view, builds layout params
 * from the manager's bounds, adds the view back and applies the manager's layout info again. It
 * then restarts one delayed handler message, 1008, for 500 ms later.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ReAddViewRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ReAddViewRunnable(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], Void.TYPE).a) {
            return;
        }
        MiFloatManager.getContainer(manager).removeView(MiFloatManager.getFloatView(manager));
        // The size comes from the manager's bounds; for example, bounds of 1080 by 2340 give the
        // view those dimensions.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(manager.bounds.width, manager.bounds.height);
        // A parent can still be present here if the view sits in some other parent than this
        // container, and then the addView below throws IllegalStateException.
        if (MiFloatManager.getFloatView(manager).getParent() != null) {
            Logger.e(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},  105));
        }
        MiFloatManager.getContainer(manager).addView(MiFloatManager.getFloatView(manager), layoutParams);
        // The layout info is applied after the view is back in the container.
        MiFloatManager.getFloatView(manager).setLayoutInfo(MiFloatManager.getLayoutInfo(manager));

        // Removing before sending keeps only one 1008 message pending, so runs less than 500 ms
        // apart push it back, and it fires 500 ms after the last run.
        MiFloatManager.getHandler(manager).removeMessages(1008);
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1008, 500);
    }
}
