/*
 * Sets a MiFloatView's status to RIGHT_HIDE when its animation starts. When the animation ends it
 * swaps the icon image, but only if the icon is visible, and then logs. Unlike
 * LeftHideAnimationListener, it changes the icon.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimationListener implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView floatView;

    public RightHideAnimationListener(MiFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatView.status = MiFloatView.STATUS.RIGHT_HIDE;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.a(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE).a) {
            return;
        }
        // An icon that is INVISIBLE or GONE keeps its current image; getIconView must return a
        // non-null view, or this line throws.
        if (MiFloatView.getIconView(floatView).getVisibility() == View.VISIBLE) {
            // The drawable id is looked up by resource name each time the animation ends.
            int resId = ResourceUtils.getDrawableId(floatView.getContext(), HexDecryptUtils.decrypt(new byte[]{},  201));
            MiFloatView.getIconView(floatView).setImageResource(resId);
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},  81));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
