/*
 * Animates one view property, whose name comes from Base64DecryptUtils.decrypt, through 0, 10,
 * -10, 6, -6, 3, -3, 0, so each swing is smaller than the last before it settles at 0.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.app2;

import android.animation.ObjectAnimator;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 抖动动画
 */
public class AbstractAppInitializer extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(target, Base64DecryptUtils.decrypt(new byte[]{}, 228), 0, 10, -10, 6, -6, 3, -3, 0)
        );
    }
}
