/*
 * Checks an exposure rule that runs as a Runnable posted on the main looper. Each Placeholder is
 * given the handler, a view and a counter to call when the view counts as shown.
 */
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

import java.util.concurrent.atomic.AtomicInteger;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ExposureRulesTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void aViewShownHalfTheExposureTimeCountsOnceAndADetachedOneNever() throws Exception {
        // Makes Robolectric report windows as visible so the attached view can be seen;
        // unmarkWindows clears it after each test.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View shown = new View(activity);
        activity.setContentView(shown, new FrameLayout.LayoutParams(200, 100));
        // Built from the application context and never added to a window, so it stays detached.
        View detached = new View(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger shows = new AtomicInteger();
        AtomicInteger detachedShows = new AtomicInteger();

        handler.post(new Placeholder(handler, shown, shows::incrementAndGet));
        handler.post(new Placeholder(handler, detached, detachedShows::incrementAndGet));
        AdTestSupport.runFor(300, 100);
        assertEquals(0, shows.get());
        // The count is taken again after 3300 ms in all: exactly one show for the attached view,
        // none for the detached one.
        AdTestSupport.runFor(3000, 100);
        assertEquals(1, shows.get());
        assertEquals(0, detachedShows.get());
    }
}
