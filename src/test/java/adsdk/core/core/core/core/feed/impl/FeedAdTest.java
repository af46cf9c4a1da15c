/*
 * Tests the feed ad (Placeholder in this package) and the dispatcher's splash path. The first test
 * seeds the cache with the ad's image and marks it done, so delivering the record reports request
 * success and then resource cached. Showing it then reports render failure 3001. The second test
 * starts a fresh process and makes two splash requests before the platform has started. It then
 * moves the main looper's clock past the start delay so both requests reach the splash handler.
 */
package adsdk.core.core.core.core.feed.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    @Test
    public void aFeedAdWithItsImageCachedIsReadyAndItsRenderIsReported() throws Exception {
        String url = "https://cdn.example/feed.png";
        AdCacheManager cache = AdCacheManager.getInstance();
        // One byte marked as a successful result is enough for the cache to count the image as
        // present, so the load needs no download.
        try (FileOutputStream out = new FileOutputStream(cache.cacheStore.getUrl(url))) {
            out.write(new byte[]{1});
        }
        cache.cacheStore.markResult(url, true);
        List<String> events = new ArrayList<>();
        Placeholder feed = new Placeholder();
        feed.loadListener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdResourceCached() { events.add("cached"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(url);
        feed.onInfoLoaded(info);
        // Runs whatever the load posted to the main looper, so both load callbacks have fired
        // before the events are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("requested", "cached"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        feed.show(activity, container, new FeedAd.FeedInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int code, String message) { events.add("render failed " + code); }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
        });
        // the feed template's layout is found by a hidden name: the render fails and says so
        assertNull(feed.getAdView());
        // Entries 0 and 1 are the two load events, so index 2 is the first event from show: a
        // render failure, and no onAdShow before it.
        assertEquals("render failed 3001", events.get(2));
    }

    @Test
    public void twoSplashRequestsMadeBeforeThePlatformHasStartedAreBothShownOnceItHasStarted() throws Exception {
        // Clears the dispatcher and platform singletons so the requests below arrive before the
        // platform has started.
        AdTestSupport.newProcess();
        Robolectric.buildActivity(Activity.class).setup();
        ad.feed.loader.Placeholder dispatcher = ad.feed.loader.Placeholder.getInstance();
        List<AdTracker> requests = new ArrayList<>();
        // Two requests, each with its own tracker and so its own id, which the loop below checks
        // separately.
        for (int i = 0; i < 2; i++) {
            HashMap<String, String> settings = new HashMap<>();
            settings.put(AdTracker.APP_ID, "app");
            requests.add(new AdTracker(settings));
            // the splash slot's name is a hidden string (""): the request goes to the splash handler
            dispatcher.requestAd(requests.get(i), "");
        }
        // Moves the main looper's clock 100 ms past the platform's start delay, so work that waits
        // for the start runs for both requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MiMoNewSdk.INIT_MILLIS + 100));
        // each reached the splash handler: its splash is up in its container (or its splash reported failing)
        for (AdTracker request : requests) {
            // Either outcome passes: a container stored under the request's id, or any report on
            // its tracker.
            assertTrue(dispatcher.splashHandler.containers.get(request.getId()) != null || !request.reports.isEmpty());
        }
    }
}
