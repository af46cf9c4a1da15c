/*
 * Locks a MiFloatView while an animation runs and unlocks it when the animation ends. On start it
 * sets the view's animating flag, sets its status to DISABLE and turns off its enabled and
 * clickable state. On end it re-enables the view, clears the flag, restores NORMAL status, tells
 * the view's float callback and clears the background. Repeats do nothing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FloatAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatAnimationListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},  88));
        // The flag is set before anything else, so FloatViewClickListener drops clicks that arrive
        // while the animation runs.
        MiFloatView.setAnimating(this.view, true);
        this.view.status = MiFloatView.STATUS.DISABLE;

        this.view.setEnabled(false);
        this.view.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }
        Logger.i(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},  7));
        // Only the enabled state is restored here; the clickable state cleared on start is left as
        // it is.
        this.view.setEnabled(true);
        MiFloatView.setAnimating(this.view, false);
        this.view.status = MiFloatView.STATUS.NORMAL;

        // The float callback is called with no null check, so it must be set before any animation
        // using this listener ends, or this line throws NullPointerException.
        MiFloatView.getFloatCallback(this.view).onAnimationFinished();
        // 0x00000000 has zero alpha, so any background colour is removed once the animation
        // finishes.
        this.view.setBackgroundColor(0x00000000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
