/*
 * A FrameLayout holding one centred TextView that fills it. The TextView serves as the button, and
 * the layout's own background gives the ripple colour.
 */
package com.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A call-to-action button on a ripple background. */
public class RippleView extends FrameLayout {
    private final TextView button;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getButtonView() {
        return button;
    }

    public void setButtonColor(int color) {
        button.setBackgroundColor(color);
    }

    /**
     * The ripple colour is only the frame's background colour; nothing animates here.
     */
    public void setRipplesColor(int color) {
        setBackgroundColor(color);
    }
}
