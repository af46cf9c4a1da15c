/*
 * Robolectric tests for two splash countdown views: a circular view whose listener calls and ring
 * colour are checked, and a rectangular skip view whose seconds label is read as time passes. Both
 * tests record listener callbacks as labels in the shared calls list and move time forward by
 * idling the main looper for set durations, so each assertion sees exactly the tasks due up to
 * that point. The ring is checked by drawing the view into a bitmap and reading one pixel, once
 * before the countdown and once after it ends.
 */
package com.milelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.core.express.splash.JadRectangleSkipView;
import com.jh.cjwqjh.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The splash skip countdowns count down, draw their progress ring and tell when they end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountDownViewsTest {
    /**
     * Gets one label per listener callback. JUnit makes a new test instance for each test method,
     * so each test starts with this list empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Measures and lays the view out at exactly 100 by 100 pixels, draws it into a fresh ARGB
     * bitmap and returns the pixel at (50, 1), one row below the top centre. The circle test reads
     * this pixel before and after the countdown, so it relies on the ring covering that point once
     * the countdown has finished.
     */
    private int ringTop(CountDownCircleView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 1);
    }

    @Test
    public void circleCountsDownAndDrawsItsRing() {
        // The v0l attribute is set to opaque green, the same colour the final pixel check expects.
        CountDownCircleView view = new CountDownCircleView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.v0l, "#FF00C000").build());
        // Read before any countdown starts, so the last assertion can show that the pixel changed
        // rather than holding that colour already.
        int background = ringTop(view);
        view.setCountDownTimerListener(new CountDownCircleView.Listener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFinish2() {
                calls.add("finish");
            }
        });
        // Worked timing: a 2000 ms length started with argument 0; after 1000 ms only onStart has
        // fired, and after a further 1100 ms (2100 ms in all) onFinish2 has fired too.
        view.setTimeLength(2000);
        view.startCountDown(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, calls.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(2, calls.size());
        assertEquals(0xFF00C000, ringTop(view));
        // Without this check a view already drawn in the attribute colour would pass the pixel
        // assertion above.
        assertTrue(background != 0xFF00C000);
    }

    @Test
    public void skipViewShowsTheSecondsLeft() {
        // The activity is set up fully and the view is made its content, so the view is attached
        // to a window before its countdown starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JadRectangleSkipView view = new JadRectangleSkipView(activity);
        activity.setContentView(view);
        TextView count = view.findViewById(R.id.tv_count);
        // A 2-second countdown whose listener records "finish" and "click" in the order they
        // occur.
        view.setCountdown(2, new JadRectangleSkipView.SkipListener() {
            @Override
            public void onFinish(View v) {
                calls.add("finish");
            }

            @Override
            public void onClick(View v) {
                calls.add("click");
            }
        });
        view.start();
        // idle runs the tasks already due without moving the clock, so the label shows the full
        // count of 2 at the start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("1", count.getText().toString());
        // After 3000 ms in all the label reads 0, and the finish callback has been recorded by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("0", count.getText().toString());
        // A click after the countdown ends still reaches the listener, so calls holds "finish"
        // followed by "click".
        view.performClick();
        assertEquals(2, calls.size());
        assertEquals("finish", calls.get(0));
    }
}
