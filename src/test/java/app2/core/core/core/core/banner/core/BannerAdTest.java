/*
 * Drives BannerAdLoader from a received ad to its destruction. received() caches an image and
 * feeds one ad straight into onAdsReceived. The tests then show the banner in an activity's
 * container, advance the main looper, and read events, mShowNum and the image cache's listeners.
 * mShowNum is 2 after showing and drops below 2 once a refresh has asked for the next ad. The
 * third test replaces BannerAdController.instance with a stub that answers at once, and resets it
 * in finally.
 */
package app2.core.core.core.core.banner.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void aBannerIsLoadedShownRefreshedAndDestroyed() throws Exception {
        // Robolectric windows must report visible for the banner to count as shown and refreshed.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String url = "https://cdn.example/banner.png";
        // A copy-on-write list, so appends from any callback thread and the test's reads do not
        // conflict.
        List<String> events = new CopyOnWriteArrayList<>();
        BannerAdLoader banner = received(url, new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        });
        // Gives the load success callback time to arrive before the list is checked.
        AdTestSupport.runFor(300, 20);
        assertEquals(List.of("loaded"), events);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A 640x100 layout gives the container a nonzero size to render into.
        activity.setContentView(container, new FrameLayout.LayoutParams(640, 100));
        banner.show(activity, container, 1f, new BannerAd.BannerInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismiss() { events.add("dismiss"); }
            public void onRenderSuccess() { events.add("rendered"); }
            public void onRenderFail(int code, String message) { events.add("render failed " + code); }
        });
        // After 1500 ms the render callback has come before the show callback, and mShowNum is
        // still 2.
        AdTestSupport.runFor(1500, 20);
        assertEquals(List.of("loaded", "rendered", "show"), events);
        assertEquals(2, banner.mShowNum);
        // This brings the time since show to 2700 ms.
        AdTestSupport.runFor(1200, 20);
        // one of the two refreshes has asked for the next ad
        assertEquals(1, banner.mShowNum);

        // destroy removes the banner's view from the container.
        banner.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aRefreshWhileTheBannerIsHiddenTriesAgainAfterTheInterval() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String url = "https://cdn.example/hidden.png";
        BannerAdLoader banner = received(url, new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { }
            public void onAdLoadFailed(int code, String message) { }
        });
        AdTestSupport.runFor(300, 20);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new FrameLayout.LayoutParams(640, 100));
        // the page stays in front, but the banner is squeezed out of sight once shown, so the refresh finds it hidden
        banner.show(activity, container, 1f, new BannerAd.BannerInteractionListener() {
            // Setting the height to 0 on the first show leaves the banner with no visible area for
            // the refreshes that follow.
            public void onAdShow() { container.setLayoutParams(new FrameLayout.LayoutParams(640, 0)); }
            public void onAdClick() { }
            public void onAdDismiss() { }
            public void onRenderSuccess() { }
            public void onRenderFail(int code, String message) { }
        });
        // While hidden, no refresh has lowered mShowNum.
        AdTestSupport.runFor(2500, 20);
        assertEquals(2, banner.mShowNum);

        // back in sight: a later refresh asks for the next ad
        container.setLayoutParams(new FrameLayout.LayoutParams(640, 100));
        // With the height restored, another 2500 ms lets a refresh lower it.
        AdTestSupport.runFor(2500, 20);
        assertTrue(banner.mShowNum < 2);
        banner.destroy();
    }

    @Test
    public void aRefreshWhoseImageIsDownloadedLeavesNoListenerOnTheImageCache() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // A singleton, so the listener count is snapshotted before show and compared after the
        // download to catch a listener left behind.
        AdCacheManager cache = AdCacheManager.getInstance();
        String url = "https://cdn.example/refreshed-next.png";
        BaseAdInfo next = new BaseAdInfo();
        next.assets = List.of(url);
        // the refresh is answered with an ad whose image is not cached but already being downloaded
        cache.downloadingUrls.add(url);
        // The stub answers each load synchronously with next, without a network request. Because
        // it replaces a static, finally sets it back to null so later tests are not served by it.
        BannerAdController.instance = new BannerAdController() {
            @Override
            public void load(app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request) {
                request.callback.onLoaded(List.of(next));
            }
        };
        try {
            BannerAdLoader banner = received("https://cdn.example/refreshed.png", new BannerAd.BannerLoadListener() {
                public void onBannerAdLoadSuccess() { }
                public void onAdLoadFailed(int code, String message) { }
            });
            AdTestSupport.runFor(300, 20);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container, new FrameLayout.LayoutParams(640, 100));
            int before = cache.listeners.size();
            // No interaction listener is passed here.
            banner.show(activity, container, 1f, null);
            AdTestSupport.runFor(3000, 20);
            // a refresh has asked for the next ad and waits for its image
            assertTrue(banner.mShowNum < 2);
            // the download finishes as the image cache's downloader reports it
            AdTestSupport.cacheImage(url, 64, 10);
            cache.adEventListener.onComplete(url, false);
            // 300 ms more lets the loader handle the completion: the ad gets its local image path
            // and the listener count is back to the snapshot.
            AdTestSupport.runFor(300, 20);
            assertNotNull(next.getImgLocalPath());
            assertEquals(before, cache.listeners.size());
            banner.destroy();
        } finally {
            BannerAdController.instance = null;
        }
    }

    /** A banner loader that has received one ad with the cached image at {@code url}, refreshing each second twice. */
    private static BannerAdLoader received(String url, BannerAd.BannerLoadListener listener) throws Exception {
        // The image is cached first, so showing this ad needs no download.
        AdTestSupport.cacheImage(url, 64, 10);
        BannerAdLoader banner = new BannerAdLoader();
        banner.mLoadListener = listener;
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(url);
        info.refreshInterval = 1000;
        info.circulationMaxTime = 2;
        // Calls onAdsReceived directly, so the loader holds this ad without any request being
        // sent.
        banner.onAdsReceived(List.of(info));
        return banner;
    }
}
