/*
 * Animates two view properties from 0 to 1 together, in a 1250 ms loop that restarts forever.
 * HexDecryptUtils.decrypt supplies the property names, and a piecewise interpolator whose opening
 * depends on startHidden shapes the motion.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.app2;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BannerAdController extends BaseViewAnimator {

    public boolean startHidden;

    public BannerAdController(boolean startHidden) {
        this.startHidden = startHidden;
        setDuration(1250);
        setRepeatCount(ObjectAnimator.INFINITE);
        setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void prepare(View target) {
        getAnimatorSet().playTogether(
            ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 96), 0f, 1f),
            ObjectAnimator.ofFloat(target, HexDecryptUtils.decrypt(new byte[]{}, 227), 0f, 1f)
        );
        // Piecewise curve that overshoots past 1 and settles back
        getAnimatorSet().setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // For the first 24% of each cycle, the output holds at 0 when startHidden is true
                // and at 1 otherwise.
                if (input < 0.24) {
                    return startHidden ? 0 : 1;
                } else if (0.24 <= input && input < 0.48) {
                    // In the hidden case, the output rises from 0 to about 1.10 at input 0.48
                    // (4.583 × 0.24 ≈ 1.10), meeting the start of the next segment.
                    return startHidden ? 4.583f * (input - 0.24f) : 1 + 0.042f * (input - 0.24f);
                } else if (input >= 0.48 && input < 0.664f) {
                    return 1.10f - 0.924f * (input - 0.48f);
                } else if (input >= 0.664f && input < 0.8f) {
                    return 0.93f + 0.81f * (input - 0.664f);
                } else if (input >= 0.8f && input < 0.88f) {
                    return 1.04f + 1.06f * (0.8f - input);
                } else if (input >= 0.85f && input <= 1.0f) {
                    // The previous branch takes inputs below 0.88, so this branch covers 0.88 to
                    // 1.0; at input 1.0 it returns 0.955 + 0.30 × 0.15 = 1.0.
                    return 0.955f + 0.30f * (input - 0.85f);
                }
                return input;
            }
        });
    }
}
