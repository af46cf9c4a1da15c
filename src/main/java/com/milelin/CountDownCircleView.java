/*
 * Draws a circular countdown: a filled disc, a clockwise progress ring starting at twelve o'clock
 * and a centred label. Styled attributes and paints are set up once in the constructor. After
 * that, startCountDown runs a CountDownTimer that ticks every 50 ms, updating sweepAngle and text
 * and calling invalidate. onDraw then renders from that shared state. A Listener is told when a
 * countdown starts and when it finishes.
 */
package com.milelin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.jh.cjwqjh.mi.R;

import app.sdk.core.common.util.Logger2;

public class CountDownCircleView extends View {
    private static final String TAG=CountDownCircleView.class.getSimpleName();

    private StaticLayout textLayout;
    private String defaultText = "";
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint progressPaint;
    private int backgroundColor;
    private float strokeWidth;
    private int progressColor;
    private String text;
    private float textSize;
    private int textColor;
    private float sweepAngle = 0;
    /**
     * Length of a full countdown in milliseconds; it is used as the divisor for the ring angle, so
     * it must not be zero.
     */
    private long duration = 5 * 1000;
    private Listener listener;

    public interface Listener {
        void onStart();
        void onFinish2();
    }

    private static final float DEFAULT_STROKE_WIDTH = 5f;
    private static final int DEFAULT_RING_COLOR = 0xFF6ADBFE;
    private static final float DEFAULT_TEXT_SIZE = 50f;
    private static final int DEFAULT_PROGRESS_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each TypedArray index below is the position of an entry in this array, not an attribute
        // id; for example, index 0 reads the first entry as backgroundColor.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.lpz, R.attr.v0l, R.attr.t_0, R.attr.px5, R.attr.fg1, R.attr.nki});
        backgroundColor = attributes.getColor(0, DEFAULT_PROGRESS_COLOR);
        strokeWidth = attributes.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = attributes.getColor(1, DEFAULT_RING_COLOR);
        text = attributes.getString(3);
        if (text == null)
            text = defaultText;
        textSize = attributes.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = attributes.getColor(4, DEFAULT_TEXT_COLOR);
        attributes.recycle();
        initPaints();
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // The layout is exactly as wide as the text the view had at construction, so it holds that
        // text only; later changes to text do not rebuild it.
        int width = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int dimension = Math.min(width, height);
        int cx = width / 2;
        int cy = height / 2;
        int radius = dimension / 2;

        // The disc fills the largest circle that fits the shorter side.
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        RectF oval;
        // The oval is inset by half the stroke so the ring's stroke stays inside the view; for
        // example, width 200, height 100 and stroke 5 give radius 50 and the oval (52.5, 2.5,
        // 147.5, 97.5).
        if (width > height) {

            oval = new RectF(
                    cx - radius + strokeWidth / 2,
                    0 + strokeWidth / 2,
                    cx + radius - strokeWidth / 2,
                    height - strokeWidth / 2);
        } else {
            oval = new RectF(
                    0 + strokeWidth / 2,
                    cy - radius + strokeWidth / 2,
                    width - strokeWidth / 2,
                    cy - strokeWidth / 2 + radius);
        }

        // Starts at -90 degrees, the top, and sweeps clockwise by sweepAngle.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint);

        // Putting the baseline at cy minus descent plus half the text size roughly centres the
        // glyphs vertically.
        canvas.drawText(text, cx, cy - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        canvas.translate(cx, cy - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthS = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightS = MeasureSpec.getMode(heightMeasureSpec);
        // Without an EXACTLY spec, the view sizes itself to the text layout built at construction.
        setMeasuredDimension(
                widthS == MeasureSpec.EXACTLY ? width : textLayout.getWidth(),
                heightS == MeasureSpec.EXACTLY ? height : textLayout.getHeight()
        );
    }

    public void setCountDownTimerListener(Listener listener) {
        this.listener = listener;
    }

    public void setEndText(String endText) {
        this.text = endText;
        if(textPaint!=null&&!TextUtils.isEmpty(endText)){
            // Only end text equal to this decrypted string switches the label to a 35-pixel size.
            // The text layout is left as it is.
            if(endText.equals(Base64DecryptUtils.decrypt(new byte[]{},150))){
                textPaint.setTextSize(35);
            }
        }
        invalidate();
    }

    public void setTimeLength(long millisInFuture) {
        this.duration = millisInFuture;
        // Shows whole seconds, so 5500 ms displays "5".
        this.text = String.valueOf(millisInFuture / 1000);
        invalidate();
    }

    public void startCountDown(long start) {
        if (listener != null) listener.onStart();

        // Cancelling first keeps only one timer updating the shared sweepAngle and text.
        if(timer!=null){
            timer.cancel();
        }

        if (start > 0) {
            // This pre-fills the ring for a partial start; with duration 5000 and start 2000 the
            // angle is 3000/5000*360 = 216.
            sweepAngle = (float) (duration - start) / (float) duration * 360;
            this.text = String.valueOf(start / 1000);
            if(text.equals(Base64DecryptUtils.decrypt(new byte[]{},153))&&start/50>0){
                this.text = Base64DecryptUtils.decrypt(new byte[]{},180);
            }
            invalidate();
        } else {
            sweepAngle = 0;
            // A non-positive start is treated as zero, so the timer below runs for the full
            // duration.
            start = 0;
        }
        Logger2.logInfo(TAG,Base64DecryptUtils.decrypt(new byte[]{},163)+duration+Base64DecryptUtils.decrypt(new byte[]{},175)+start);

        // Runs for duration minus start and ticks every 50 ms.
        timer = new CountDownTimer(duration - start, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With duration 5000 and 3450 ms left, the angle is 1550/5000*360 = 111.6 and the
                // label becomes "3".
                sweepAngle = (float) (duration - millisUntilFinished) / (float) duration * 360;
                text = String.valueOf(millisUntilFinished / 1000);
                if(text.equals(Base64DecryptUtils.decrypt(new byte[]{},118))&&(millisUntilFinished/50)>0){
                    text = Base64DecryptUtils.decrypt(new byte[]{},103);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // The final tick may stop short of a full circle, so the ring is forced to 360
                // before the listener is told.
                sweepAngle = 360;
                invalidate();
                if (listener != null) listener.onFinish2();
            }
        }.start();
    }

    public CountDownTimer timer = null;

    /**
     * Cancelling the timer leaves sweepAngle and text as they were and does not call the listener.
     */
    public void stop() {

        if (timer != null)
            timer.cancel();
    }
}
