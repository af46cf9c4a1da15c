/*
 * Shrinks a TextView's font at draw time so its text fits the measured width. onMeasure records
 * the width left after subtracting the margin. onDraw measures the text, scales the size down
 * proportionally when the text is too wide, clamps it between the minimum and maximum, and applies
 * it in pixels before drawing. The bounds and margin come from initAttributes, which the
 * constructors run to set density-based defaults and XML overrides.
 */
package app.ui.widget.text.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;

import app.ads.sdk.common.ads.DisplayUtils;
import app.sdk.core.common.util.Logger2;

@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView {
    /**
     * Zero until the first onMeasure, which makes any non-empty text count as too wide and pushes
     * the size down to minTextSize.
     */
    public int availableWidth;

    // Min and max text size and margin, in pixels
    public float minTextSize = 4f;
    /**
     * Every constructor calls initAttributes, which overwrites these starting values.
     */
    public float maxTextSize = 10;
    public float margin = 6f;

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoResizeTextView(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public float getmMargin() {
        return margin;
    }

    public float getmMaxTextSize() {
        return maxTextSize;
    }

    public float getmMinTextSize() {
        return minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float originalTextSize = getTextSize();
        float calculatedTextSize = originalTextSize;
        float actualWidth = calculateTextWidth(getPaint(), getText().toString());

        if (actualWidth > availableWidth) {
            // Scales the size by the ratio of available to measured width, since width grows
            // roughly linearly with size: 40px text measuring 300px in a 200px space becomes 200 /
            // (300 / 40) ≈ 26.7px.
            calculatedTextSize = availableWidth / (actualWidth / calculatedTextSize);
        }

        if (calculatedTextSize < minTextSize) {
            calculatedTextSize = minTextSize;
        }
        // The maximum check runs last, so if minTextSize exceeds maxTextSize the result is
        // maxTextSize.
        if (calculatedTextSize > maxTextSize) {
            calculatedTextSize = maxTextSize;
        }

        String v = HexDecryptUtils.decrypt(new byte[]{}, 20) + calculatedTextSize;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 245), v);
        String v2 = HexDecryptUtils.decrypt(new byte[]{}, 46) + maxTextSize;
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 75), v2);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedTextSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec's size whatever its mode, so under UNSPECIFIED it may be 0 and the text
        // drops to the minimum size.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setmMargin(float mMargin) {
        this.margin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.maxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.minTextSize = mMinTextSize;
    }

    public int calculateTextWidth(Paint textPaint, String text) {
        int w = 0;
        if (text != null && text.length() > 0) {
            int length = text.length();
            float[] widths = new float[length];
            textPaint.getTextWidths(text, widths);
            for (int i = 0; i < length; i++) {
                // Each glyph width is rounded up before summing, so the total can exceed the
                // paint's overall measurement and makes shrinking slightly more eager.
                int res = (int) Math.ceil(widths[i]);
                w += res;
            }
        }
        return w;
    }

    public final void initAttributes(Context context, AttributeSet attrs){
        minTextSize = DisplayUtils.dpToPx(context, 8f);
        maxTextSize = DisplayUtils.dpToPx(context, 14f);
        margin = DisplayUtils.dpToPx(context, 6f);

        if(attrs != null){
            // Array order fixes the TypedArray indexes read below: index 0 sets margin, 1 the
            // maximum and 2 the minimum. Each falls back to its dp default when the attribute is
            // absent.
            int arr[] = new int[]{R.attr.zq1, R.attr.jt_, R.attr.cs5};
            final TypedArray a = context.obtainStyledAttributes(attrs, arr);
            minTextSize = a.getDimension(2, minTextSize);
            maxTextSize = a.getDimension(1, maxTextSize);
            margin = a.getDimension(0, margin);

            a.recycle();
        }
    }
}
