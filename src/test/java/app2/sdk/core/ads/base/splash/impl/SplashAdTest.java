/*
 * Shows a splash ad whose image is already cached, then skips it. The container and listener are
 * set on a Placeholder before onAdsLoaded is called directly. The test expects a single frame in
 * the container and clicks the frame's second child. It checks that the events run loaded, show,
 * dismissed and that the container ends empty.
 */
package app2.sdk.core.ads.base.splash.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.base.common.internal.data.cache.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void aSplashWithItsImageCachedIsShownAndSkipped() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String url = "https://cdn.example/splash.png";
        // Caching first lets the splash show without waiting for a download.
        AdTestSupport.cacheImage(url, 40, 60);

        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Placeholder splash = new Placeholder();
        splash.adContainer = container;
        splash.adListener = new SplashAd.SplashAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(url);
        splash.onAdsLoaded(List.of(info));
        AdTestSupport.runFor(1500, 20);
        // One child: the frame holding the splash's views.
        assertEquals(1, container.getChildCount());
        FrameLayout frame = (FrameLayout) container.getChildAt(0);
        // performClick returns true only when a click listener ran, so this also checks that the
        // child is clickable.
        assertTrue(frame.getChildAt(1).performClick());
        AdTestSupport.runFor(200, 20);

        // No "click" event: this child dismisses the splash and is not reported as an ad click.
        assertEquals(List.of("loaded", "show", "dismissed"), events);
        assertEquals(0, container.getChildCount());
    }
}
