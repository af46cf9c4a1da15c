/*
 * Rectangular splash-screen skip button that inflates a layout holding a countdown label, shows
 * the remaining seconds and reports a tap or the end of the count through SkipListener. Callers
 * set the count and listener with setCountdown or setTotalCount, then call start, which posts
 * countdownTask on the view's handler. The task reposts itself every second. It reads
 * windowFocused, which onWindowFocusChanged updates, so the count holds while the window lacks
 * focus.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

import java.util.Locale;

/**
 * 注意这里指的是矩形 - 开屏跳过倒数view
 */
public class JadRectangleSkipView extends FrameLayout {

    /**
     * 倒计时文本
     */
    public TextView countText;
    /**
     * 倒计时
     */
    public int countdown;
    /**
     * 跳过监听
     */
    public SkipListener listener;

    /**
     * Written by onWindowFocusChanged and read by countdownTask on the UI thread; it starts true
     * so counting runs before any focus event arrives.
     */
    public boolean windowFocused = true;

    public JadRectangleSkipView(Context context) {
        super(context);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        this.windowFocused = hasWindowFocus;
    }


    /**
     * 初始化view
     */

    private void initView(Context context) {
        // Inflated with a null parent, so the root's own layout params are dropped and addView
        // applies the FrameLayout defaults.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bk1, null);
        countText = contentView.findViewById(R.id.tv_count);
        addView(contentView);
    }

    /**
     * 设置总的倒计时
     *
     * @param listener
     */

    public void setTotalCount(SkipListener listener) {
        // Fixed total of five seconds.
        setCountdown(5, listener);
    }

    /**
     * 开始倒计时
     */

    public void start() {
        // Values outside 1 to 30 fall back to five, so an unset count of 0 or a value of 45 both
        // become 5.
        if (countdown < 1 || countdown > 30) {//限定倒计时范围
            countdown = 5;
        }
        // Call once per countdown, since each call starts its own self-reposting chain of the
        // task.
        post(countdownTask);
    }

    /**
     * 设置倒计时
     *
     * @param countdown
     * @param listener
     */
    public void setCountdown(int countdown, SkipListener listener) {
        this.countdown = countdown;
        this.listener = listener;
        // The click handler reads the field when clicked, so a later setCountdown changes which
        // listener gets taps.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (JadRectangleSkipView.this.listener != null) {
                    JadRectangleSkipView.this.listener.onClick(v);
                }
            }
        });
    }


    /**
     * 倒计时任务
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Without the label the task stops without reposting and without calling onFinish.
            if (countText == null) {
                return;
            }
            // The value is shown before it is decremented: starting at 5, the label reads 5 down
            // to 0, and the run that shows 0 drops it to -1 and finishes.
            countText.setText(String.format(Locale.getDefault(), "%d", countdown));
            // Without focus the same number is shown again and the task keeps polling every second
            // without counting.
            if (windowFocused) {//用户操作的时候停止计时
                countdown--;
            }
            // Nothing is reposted once finished, so the chain ends here even when no listener is
            // set.
            if (countdown < 0) {
                if (listener != null) {
                    listener.onFinish(JadRectangleSkipView.this);
                }
            } else {
                postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * 跳过的监听
     */
    public interface SkipListener {
        /**
         * Called when the count drops below zero; receives this view.
         */
        void onFinish(View view);

        /**
         * Relayed from the view's own click handler.
         */
        void onClick(View view);
    }

    /**
     * 窗口是否获得焦点
     */
    public boolean isWindowFocused() {
        return windowFocused;
    }
}
