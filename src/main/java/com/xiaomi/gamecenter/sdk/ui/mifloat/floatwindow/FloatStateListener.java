/*
 * Turns float-view events into MiFloatManager actions: showing, coming out from an edge, tapping,
 * enabling, delayed hiding and moving. Most paths cancel or post handler messages by code and
 * restart the float view's hide timer, so visibility timing lives in the handler queue. A tap
 * toggles the panel when the float is NORMAL or DISABLE; otherwise it asks the handler to bring
 * the float out. Each reported position is saved through MiFloatUtils with the manager's context.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

/**
 * 实现 FloatStateCallback
 */
public class FloatStateListener implements FloatStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatStateListener(MiFloatManager floatManager) {
        manager = floatManager;
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 看Panel是否可见,如果可见隐藏 Panel
        if (MiFloatManager.getPanelView(manager) != null && MiFloatManager.getPanelView(manager).isShown()) {
            manager.hidePanel();
        }

        // The panel is hidden first. The float is then prepared and refreshed before being made
        // visible, so it appears already refreshed.
        MiFloatManager.prepareFloatShow(manager);

        MiFloatManager.refreshFloatView(manager);

        MiFloatManager.mFloatView.setVisibility(View.VISIBLE);

        // 移除Message
        MiFloatManager.getHandler(manager).removeMessages(1003);
        MiFloatManager.getHandler(manager).removeMessages(1001);

        // The hide timer starts only after pending 1003 and 1001 are cleared, so each show begins
        // a fresh countdown.
        MiFloatManager.mFloatView.startHideTimer();
    }

    @Override
    public void onPositionChanged(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 101) + x + HexDecryptUtils.decrypt(new byte[]{}, 218)
                + y);

        // 保存悬浮窗位置
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        // A new MiFloatPosition is built for every reported move and saved with the manager's
        // context, so each drag update is persisted.
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);

        MiFloatUtils.savePosition(MiFloatManager.getContext(manager), miFloatPosition);
    }

    @Override
    public void onShowHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Pending 1001 is always cancelled. Only LEFT_HIDE and RIGHT_HIDE restart the timer and
        // slide the float out from that side; any other status does nothing more.
        MiFloatManager.getHandler(manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.startHideTimer();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.startHideTimer();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        MiFloatManager.allowScreenOff(manager);

        // Every status other than NORMAL and DISABLE counts as hidden here, NOTHING_CAN_DO
        // included. Such a tap cancels 1002 and sends 1011 instead of touching the panel.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            // 处于隐藏状态
            MiFloatManager.getHandler(manager).removeMessages(1002);

            MiFloatManager.getHandler(manager).sendEmptyMessage(1011);
        } else {
            // In the visible case, pending 1003 and 1001 are cleared before the panel is toggled,
            // so the float is not hidden while the panel opens.
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);

            //如果Panel可见,则隐藏自己
            if (MiFloatManager.getPanelView(manager) != null && MiFloatManager.getPanelView(manager).isShown()) {
                manager.hidePanel();
            } else {
                MiFloatManager.showPanel(manager);
            }
        }
    }

    @Override
    public void onEnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 237));

        MiFloatManager.refreshFloatView(manager);

        MiFloatManager.allowScreenOff(manager);

        // refreshFloatView and allowScreenOff run on every enable. When the float is disabled, a
        // single screen only gets a toast. Otherwise the float view is made unclickable and
        // disabled, set to NOTHING_CAN_DO, and covered by the cover window.
        if (MiFloatManager.isFloatDisabled(manager)) {
            // 提示用户浮标无法操作
            if (MiFloatUtils.isSingleScreen(MiFloatManager.getContext(manager))) {
                MiFloatManager.showDisabledToast(manager);
            } else {
                // 使用覆盖窗口盖住屏幕
                MiFloatManager.mFloatView.setClickable(false);
                MiFloatManager.mFloatView.setEnabled(false);
                MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
                MiFloatManager.showCoverWindow(manager);
            }
        }
    }

    @Override
    public void onDelayHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the panel is shown, no hide is scheduled and any pending 1003 is left as it is.
        if (MiFloatManager.getPanelView(manager) != null && MiFloatManager.getPanelView(manager).isShown()) {
            return;
        }
        // Removing before sending means repeated calls restart the 3000 ms delay instead of
        // queueing several messages. Three calls one second apart leave a single 1003 that fires 3
        // s after the last call.
        MiFloatManager.getHandler(manager).removeMessages(1003);
        // 重新发送隐藏消息
        MiFloatManager.getHandler(manager).sendEmptyMessageDelayed(1003, 3000L);
    }
}
