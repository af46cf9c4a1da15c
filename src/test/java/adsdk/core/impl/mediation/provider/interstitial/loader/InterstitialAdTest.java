/*
 * Tests InterstitialAdLoader's load, show and failure paths. Images are put into the ad cache
 * beforehand with AdTestSupport.cacheImage. Where the loader asks the request queue itself,
 * BannerAdController.instance is replaced by a queue that answers at once and is reset to null
 * afterwards. Uncached files get no download here, so the failure tests expect ERROR_3000's code
 * once real time has passed. The waits sleep and idle the main looper in turn, because the loader
 * works on its own threads and reports on the main thread.
 */
package adsdk.core.impl.mediation.provider.interstitial.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Test
    public void anInterstitialWithItsImageCachedLoadsShowsAndCloses() throws Exception {
        String url = "https://cdn.example/interstitial.png";
        // A 30 by 50 picture in the cache lets the load finish without any download.
        AdTestSupport.cacheImage(url, 30, 50);
        List<String> events = new CopyOnWriteArrayList<>();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(url);
        // loadAds takes the records directly, bypassing the request queue.
        loader.loadAds(List.of(info));
        // Polls up to 100 times, 20 ms apart (about two seconds), until "loaded" arrives; on
        // timeout it falls through and the final check fails.
        for (int i = 0; i < 100 && !events.contains("loaded"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int code, String message) { events.add("render failed " + code); }
        });
        // The show is expected to put up a dialog; dismissing it drives the close report.
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.dismiss();
        // Lets the dismissal's callbacks run on the main looper before the events are checked.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("requested", "loaded", "show", "closed"), events);
    }

    @Test
    public void aSecondLoadWhileTheFirstLoadsVideoIsStillDownloadingReportsItsOwnImageFailing() throws Exception {
        String cached = "https://cdn.example/first.png";
        AdTestSupport.cacheImage(cached, 30, 50);
        BaseAdInfo first = new BaseAdInfo();
        first.assets = List.of(cached);
        first.videoUrl = "https://cdn.example/first.mp4";
        BaseAdInfo second = new BaseAdInfo();
        second.assets = List.of("https://cdn.example/second.png");
        // Each queue answer removes and returns the head of this list, so the first load gets
        // first and the second load gets second.
        List<BaseAdInfo> served = new CopyOnWriteArrayList<>(List.of(first, second));
        BannerAdController.instance = new BannerAdController() {
            @Override
            public void load(app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request) {
                request.callback.onLoaded(List.of(served.remove(0)));
            }
        };
        List<String> events = new CopyOnWriteArrayList<>();
        InterstitialAd.InterstitialAdLoadListener listener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        InterstitialAdLoader loader = new InterstitialAdLoader();
        // the first video's download is still under way; downloads get no response here (the request method's name
        // is hidden): the second image fails
        AdCacheManager.getInstance().downloadingUrls.add(first.videoUrl);
        // The first load gets the first record: its image is cached but its video counts as
        // downloading, and the final check shows it reports neither success nor failure.
        loader.loadAd("slot", listener);
        AdTestSupport.runFor(1000, 20);
        // The second load gets the second record, whose image is not cached, and that image's
        // failure is the only event recorded.
        loader.loadAd("slot", listener);
        AdTestSupport.runFor(1000, 20);
        // Resets the shared queue and the downloading set so later tests start without them.
        BannerAdController.instance = null;
        AdCacheManager.getInstance().downloadingUrls.remove(first.videoUrl);

        assertEquals(List.of("failed " + MimoAdError.ERROR_3000.ERROR_CODE), events);
    }

    @Test
    public void aVideoInterstitialWhoseVideoDownloadFailsReportsTheLoadFailedAndStopsListening() throws Exception {
        String image = "https://cdn.example/video-ad.png";
        AdTestSupport.cacheImage(image, 30, 50);
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(image);
        info.videoUrl = "https://cdn.example/video-ad.mp4";
        List<String> events = new CopyOnWriteArrayList<>();
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        // the video's download gets no response here (the request method's name is hidden)
        loader.loadAds(List.of(info));
        // One second of real time for the video's download to fail, with the main looper's clock
        // moving on 20 ms at each step.
        AdTestSupport.runFor(1000, 20);

        assertEquals(List.of("failed " + MimoAdError.ERROR_3000.ERROR_CODE), events);
        // After the failure the loader has dropped its resource callback, so later download events
        // no longer reach it.
        assertNull(loader.resourceCallback);
    }

    @Test
    public void anEmptyAnswerReportsTheLoadFailedOnTheMainThread() throws Exception {
        BannerAdController.instance = new BannerAdController() {
            @Override
            public void load(app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request) {
                // An empty record list answers the request with no ad.
                request.callback.onLoaded(List.of());
            }
        };
        List<Thread> failedOn = new CopyOnWriteArrayList<>();
        new InterstitialAdLoader().loadAd("slot", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { }
            public void onAdLoadFailed(int code, String message) { failedOn.add(Thread.currentThread()); }
        });
        // Half a second of real time, with the main looper idled every 20 ms, lets the failure
        // posted to it run.
        AdTestSupport.runFor(500, 20);
        BannerAdController.instance = null;

        // Exactly one failure, delivered on the main looper's thread.
        assertEquals(List.of(Looper.getMainLooper().getThread()), failedOn);
    }
}
