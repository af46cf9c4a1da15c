/*
 * Tears down the float window's on-screen pieces for a MiFloatManager. It detaches the cover and
 * panel views, clears the stored panel and the activity-started flag, optionally refreshes the
 * float view, and releases the float view if it is still attached. Any exception stops the
 * remaining steps and is logged rather than propagated.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

/**
 * 清理任务
 * <p>
 * 清理 MiFloatManager 内部各种资源
 */
public class CleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final boolean resetFloat; // 是否重置悬浮窗

    public CleanupTask(MiFloatManager manager, boolean resetFloat) {
        this.manager = manager;
        this.resetFloat = resetFloat;
    }

    @Override
    public void run() {
        // When a patch installed on changeQuickRedirect reports the call as supported, the patched
        // code has already run and the original body is skipped; each overridden method in these
        // listeners and tasks opens this way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // 移除覆盖层
            ViewUtils.removeFromWindow(MiFloatManager.getCoverView(manager));
            // 移除 Panel
            ViewUtils.removeFromWindow(MiFloatManager.getPanelView(manager));
            // Clearing the stored panel after removing it makes the null checks in
            // FloatStateListener treat the panel as gone.
            MiFloatManager.setPanelView(manager, null);
            MiFloatManager.setActivityStarted(manager, false);
            if (resetFloat) {
                MiFloatManager.refreshFloatView(manager);
            }
            // Release runs only while the float view is still attached, and it comes after the
            // optional refresh above.
            if (MiFloatManager.isFloatViewAttached(manager)) {
                MiFloatManager.mFloatView.release();
            }
        } catch (Exception e) {
            Logger.e(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 202) + Logger.getStackTraceString(e));
        }
    }
}
