/*
 * Opens the float menu next to the float view. It clears pending handler messages 1000, 1012 and
 * 1001 and sends a new 1000, refreshes the view's state and position, and works out the menu's
 * margins from the view's position, the menu size and the manager's bounds. It then adds the mask
 * and the menu to the container, marks the menu as showing and records a menu-show report. Any
 * exception is caught and printed, so a failure partway through leaves the earlier steps in place,
 * such as the mask added without the menu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class ShowFloatRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatView view;
    public final View menuView;

    public ShowFloatRunnable(MiFloatManager manager, MiFloatView view, View menuView) {
        this.manager = manager;
        this.view = view;
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).a) {
            return;
        }
        try {
            // Clearing the three codes before sending leaves exactly one 1000 message queued.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);

            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);

            int menuWidth = FloatMenuManager.getInstance().getMenuWidth();
            int menuHeight = FloatMenuManager.getInstance().getMenuHeight();
            // The state and location are refreshed first, so the getFloatX and getFloatY values
            // below reflect where the view is now.
            view.updateState();
            view.updateLocation();
            int viewLeft = view.getFloatX();
            int viewTop = view.getFloatY();
            int viewWidth = view.getFloatWidth();
            // The height is read but not used; only the top edge is used for vertical placement.
            view.getFloatHeight();

            FloatBounds bounds = manager.bounds;
            int screenWidth = bounds.width;
            int screenHeight = bounds.height;

            // 悬浮球位于右半屏时，菜单靠右显示
            if ((viewLeft + viewWidth / 2) >= screenWidth / 2 || view.isOnRightSide()) {
                // viewWidth is reused as the left margin. On the right, with a screen width of
                // 1080, a view width of 100 and a menu width of 400, it becomes 580, so the menu
                // ends at 980, one view width from the right edge. On the left it stays equal to
                // the view width, so the menu starts one view width from the left edge.
                viewWidth = screenWidth - viewWidth - menuWidth;
            }

            // Example: with a screen height of 2340, a menu height of 600 and viewTop 1900, 2500
            // is at least 2340, so the top becomes 1740 and the menu's bottom lines up with the
            // screen's bottom.
            if ((viewTop + menuHeight) >= screenHeight) {
                viewTop = screenHeight - menuHeight;
            }

            // The menu may still be attached from an earlier show, and Android's addView throws
            // for a child that already has a parent.
            ViewUtils.removeFromParent(menuView);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(menuWidth, menuHeight);
            params.leftMargin = viewWidth;
            params.topMargin = viewTop;
            Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},  154) + params.leftMargin + Base64DecryptUtils.decrypt(new byte[]{},  127) + params.topMargin);
            // The mask is added before the menu, so the menu is drawn above it and receives
            // touches inside its bounds.
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getMaskView(manager));
            MiFloatManager.getContainer(manager).addView(menuView, params);
            MiFloatManager.setMenuShowing(manager, true);
            // The state is refreshed again after the menu is marked as showing, this time through
            // the manager's static mFloatView field instead of this.view.
            MiFloatManager.mFloatView.updateState();
            MiFloatDataReport.recordMenuShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
