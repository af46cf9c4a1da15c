/*
 * Makes one side of a FrameLayout follow the other by a width/height ratio. It rewrites the
 * measure spec before FrameLayout measures its children, and both setters request a new layout so
 * a change takes effect.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A frame of a fixed width-to-height ratio: in portrait (1) its height follows its width, in landscape (0) the reverse. */
public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Portrait: height = width / ratio, truncated by the cast. For example, width 1080 at
        // ratio 1.5 gives an exact height of 720.
        if (ratio > 0 && screenOrientation == 1 && View.MeasureSpec.getSize(widthMeasureSpec) > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
        } else if (ratio > 0 && screenOrientation == 0 && View.MeasureSpec.getSize(heightMeasureSpec) > 0) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * ratio), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
