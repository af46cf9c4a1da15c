/*
 * Reacts to window layout, configuration and size changes for the float window by recomputing
 * MiFloatManager's shared screenSize and resynchronising the float view. onLayoutChanged sets the
 * usable height and onSizeChanged sets the width. onConfigurationChanged refreshes the size
 * through the manager. If the float is showing, it also cancels and reposts handler messages,
 * restarts the hide timer and refreshes the view. It recreates the panel whenever the manager
 * reports that one is needed. The three callbacks write different fields of the same screenSize
 * object, so a full size needs both layout and size events.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ScreenUtils;

/**
 * 实现 FloatConfigCallback
 */
public class FloatConfigListener implements FloatConfigCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatConfigListener(MiFloatManager floatManager, Context context) {
        this.manager = floatManager;
        this.context = context;
    }

    @Override
    public void onLayoutChanged(int layoutSize) {
        if (PatchProxy.proxy(new Object[]{layoutSize}, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layoutSize argument is only logged; the height itself is recomputed from the
        // context.
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 103));

        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 201) + layoutSize);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);

        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 2) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 169) + screenHeight);

        ScreenUtils.hasNavigationBar(context);
        ScreenUtils.isIrEnabled(context);

        // The bar height is subtracted once from the raw screen height. With a 2340 px screen and
        // a 130 px bottom bar, the stored height becomes 2210; a bar on the side leaves 2340.
        int navigationHeight = ScreenUtils.getNavigationBarHeight(context);

        // 导航栏不在侧边时，减去导航栏高度
        if (!ScreenUtils.isNavigationBarOnSide(context)) {
            screenHeight = screenHeight - navigationHeight;
        }

        // Only the height changes here; screenSize.width is left to onSizeChanged.
        manager.screenSize.height = screenHeight;

        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 221) + manager.screenSize);
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 44));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Config发生变化时更新屏幕尺寸
        MiFloatManager.updateScreenSize(manager, context);

        // The screen size is updated before this block, so the refresh at its end uses the new
        // dimensions.
        if (MiFloatManager.isFloatShowing(manager)) {
            // Pending 1000 and 1012 are dropped and 1002 is queued at once. 1003 and 1001 are
            // removed afterwards, which does not affect the 1002 just sent, so none of those four
            // codes stay queued from before the change.
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);

            MiFloatManager.getHandler(manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(manager).removeMessages(1003);
            MiFloatManager.getHandler(manager).removeMessages(1001);

            // The hide timer restarts. A float hidden on the left then posts 1009, one hidden on
            // the right posts 1010, and a float in neither state posts nothing extra.
            MiFloatManager.mFloatView.startHideTimer();
            if (MiFloatManager.mFloatView.isLeftHidden()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isRightHidden()) {
                MiFloatManager.getHandler(manager).sendEmptyMessage(1010);
            }

            MiFloatManager.refreshFloatView(manager);
        }

        // Panel recreation is checked whether or not the float is showing.
        if (MiFloatManager.needsRecreatePanel(manager)) {
            MiFloatManager.recreatePanel(manager);
        }
    }

    @Override
    public void onSizeChanged(int windowSize) {
        if (PatchProxy.proxy(new Object[]{windowSize}, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 196));
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 198) + windowSize);

        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 41) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 95) + screenHeight);

        // Both flags are read before correctScreenSize, and the navigation bar height is queried
        // only when either flag is true.
        boolean isHasNavBar = ScreenUtils.hasNavigationBar(context);
        boolean isIrEnable = ScreenUtils.isIrEnabled(context);

        ScreenUtils.correctScreenSize(context);

        if (isHasNavBar || isIrEnable) {
            ScreenUtils.getNavigationBarHeight(context);
        }

        ScreenUtils.updateDisplayInfo(context);

        // The content view is null-checked in each log line, so logging works before it exists and
        // then reports 0.
        Logger.d(MiFloatManager.getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 144) + (MiFloatManager.getContentView(manager) == null ? 0 : MiFloatManager.getContentView(manager).getMeasuredHeight()));
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 119) + (MiFloatManager.getContentView(manager) == null ? 0 : MiFloatManager.getContentView(manager).getMeasuredWidth()));

        int measuredWidth = 0;
        if (MiFloatManager.getContentView(manager) != null) {
            measuredWidth = MiFloatManager.getContentView(manager).getMeasuredWidth();
        }
        // Width falls back to the screen. A null content view, or one not yet measured (width 0),
        // gives screenWidth such as 1080. A measured width such as 1000 is used as it is.
        manager.screenSize.width = measuredWidth > 0 ? measuredWidth : screenWidth;

        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 32) + manager.screenSize);
        Logger.d(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 120));
    }
}
