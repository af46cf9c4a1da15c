/*
 * Shows the shared floating view at a given position in the manager's container, rebuilding its
 * state first. A run detaches the view and cancels three kinds of queued handler messages. It then
 * resets the view to visible with no animation, records page-view events, and adds it to the
 * container. Finally it moves the view to the stored position, notifies the manager, logs, sets
 * the showing flag and reports the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class ShowFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null because run calls getX and getY on it.
     */
    public final MiFloatPosition position;
    public final MiFloatManager manager;

    public ShowFloatViewTask(MiFloatManager manager, MiFloatPosition position) {
        this.manager = manager;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.removeFromParent(MiFloatManager.mFloatView);
        // Drop pending float view messages before showing it again
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);
        MiFloatManager.getHandler(manager).removeMessages(1012);
        // Resetting, forcing visibility and clearing any running animation mean a view left
        // invisible or mid-animation by earlier code is shown in a plain state.
        MiFloatManager.mFloatView.reset();
        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 227))
                .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 203))
                .curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 62))
                .build());
        if (MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 108))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 61))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 152))
                    .build());
        }
        // The view is added before updatePosition, so the coordinates are applied to a view that
        // already sits in the container.
        MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        MiFloatManager.mFloatView.updatePosition(position.getX(), position.getY());
        MiFloatManager.onFloatViewShown(manager);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 1) + position);
        // Set only after the add and move succeed; if either throws, the flag keeps its old value.
        MiFloatManager.setFloatViewShowing(manager, true);
        MiFloatDataReport.reportFloatShow();
    }
}
