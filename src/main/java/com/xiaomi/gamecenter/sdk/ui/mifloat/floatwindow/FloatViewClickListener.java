/*
 * Passes clicks on a MiFloatView to its float callback. A click goes through only when the view is
 * not animating, its status is not NOTHING_CAN_DO and a callback is set. The log call runs before
 * these checks, so every click is logged, including the ones that are then dropped.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatViewClickListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.a(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},  183) + MiFloatView.getFloatCallback(this.view));
        // The animating flag is true between FloatAnimationListener's start and end, so clicks
        // during that animation are ignored.
        if (MiFloatView.isAnimating(this.view)) {
            return;
        }

        if (this.view.status == MiFloatView.STATUS.NOTHING_CAN_DO) {
            return;
        }
        // When no callback is set, the click is dropped without any other effect.
        if (MiFloatView.getFloatCallback(this.view) != null) {
            MiFloatView.getFloatCallback(this.view).onFloatClick();
        }
    }
}
