package app2.ads.sdk.core.impl.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ExposureRulesTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** The check reads the wall clock: let real time pass while the main looper runs. */
    static void runFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aViewShownHalfTheExposureTimeCountsOnceAndADetachedOneNever() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View shown = new View(activity);
        activity.setContentView(shown, new FrameLayout.LayoutParams(200, 100));
        View detached = new View(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger shows = new AtomicInteger();
        AtomicInteger detachedShows = new AtomicInteger();

        handler.post(new Placeholder(handler, shown, shows::incrementAndGet));
        handler.post(new Placeholder(handler, detached, detachedShows::incrementAndGet));
        runFor(300);
        assertEquals(0, shows.get());
        runFor(3000);
        assertEquals(1, shows.get());
        assertEquals(0, detachedShows.get());
    }
}
