package app2.sdk.core.ads.base.splash.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Lets real time pass (the exposure check reads the wall clock) while the main looper's clock follows it. */
    static void runFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aSplashWithItsImageCachedIsShownAndSkipped() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        String url = "https://cdn.example/splash.png";
        AdCacheManager cache = AdCacheManager.getInstance();
        try (FileOutputStream out = new FileOutputStream(cache.adData.getUrl(url))) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cache.adData.markResult(url, true);

        List<String> events = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        Placeholder splash = new Placeholder();
        splash.adContainer = container;
        splash.message = new SplashAd.SplashAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDismissed() { events.add("dismissed"); }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.assets = List.of(url);
        splash.lastRunTime(List.of(info));
        runFor(1500);
        assertEquals(1, container.getChildCount());
        FrameLayout frame = (FrameLayout) container.getChildAt(0);
        assertTrue(frame.getChildAt(1).performClick());
        runFor(200);

        assertEquals(List.of("loaded", "show", "dismissed"), events);
        assertEquals(0, container.getChildCount());
    }
}
