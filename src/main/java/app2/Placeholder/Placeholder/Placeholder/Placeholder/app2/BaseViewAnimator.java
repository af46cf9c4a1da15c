package app2.Placeholder.Placeholder.Placeholder.Placeholder.app2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseViewAnimator {

    public long duration = 1000;
    public int repeatCount = 0;
    public int repeatMode = ValueAnimator.RESTART;
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Set the repeat count of the animation
     *
     * @param count 0 means no repeat, INFINITE means repeat forever
     */
    public BaseViewAnimator setRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    /**
     * Set the repeat mode of the animation
     *
     * @param repeatMode ValueAnimator.RESTART or ValueAnimator.REVERSE
     */
    public BaseViewAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    /**
     * Need to be Implemented by children to customize their own behaviour
     */
    public abstract void prepare(View target);

    public void reset(View target) {
        if (null == target) {
            return;
        }
        target.setAlpha(1f);
        target.setScaleX(1f);
        target.setScaleY(1f);
        target.setTranslationX(0f);
        target.setTranslationY(0f);
        target.setRotation(0f);
        target.setRotationY(0f);
        target.setRotationX(0f);
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public void cancel() {
        animatorSet.cancel();
    }

    public BaseViewAnimator animate(View target) {
        reset(target);
        prepare(target);
        return this;
    }

    /**
     * Set the duration of the animation
     *
     * @param duration in milliseconds
     */
    public BaseViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * @return whether the animator set is running or not
     */
    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * prepare the animator for repeat and repeat mode
     */
    public void startAnimations() {
        for (Animator item : animatorSet.getChildAnimations()) {
            if (item instanceof ValueAnimator) {
                ((ValueAnimator) item).setRepeatCount(repeatCount);
                ((ValueAnimator) item).setRepeatMode(repeatMode);
            }
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public BaseViewAnimator setInterpolator(Interpolator filter) {
        animatorSet.setInterpolator(filter);
        return this;
    }
}
