/*
 * Loads a native ad by passing a BaseAdInfo directly to this package's
 * BannerAdController.onAdsLoaded, then binds a view on a visible activity. Show and click are
 * checked twice: through the interaction listener's events and through log lines under the
 * "Analytics" tag, read back via ShadowLog.
 */
package app2.core.core.core.core.nativead.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    @After
    public void unmarkWindows() {
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /**
     * Static and never cleared, so it is shared across tests in this class; with this single test
     * it starts empty.
     */
    static List<String> events = new ArrayList<>();

    /**
     * Joins every message logged under "Analytics", one per line, so a failing assertion prints
     * the whole log.
     */
    static String tracked() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void aLoadedNativeAdsBoundViewReportsItsShowAndItsClick() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        List<LoadedNativeAd> loaded = new ArrayList<>();
        BannerAdController loader = new BannerAdController();
        loader.loadListener = new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(LoadedNativeAd ad) {
                loaded.add(ad);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
            }
        };
        BaseAdInfo info = new BaseAdInfo();
        info.id = 42;
        // The load listener receives a LoadedNativeAd that wraps the same BaseAdInfo instance, as
        // assertSame checks.
        loader.onAdsLoaded(List.of(info));
        assertSame(info, loaded.get(0).getAdInfo());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View adView = new View(activity);
        activity.setContentView(adView, new FrameLayout.LayoutParams(300, 200));
        loader.bindView(adView, new NativeAd.NativeAdInteractionListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }
        });
        // 2000 ms of visibility before the click, so the show is recorded before the click in
        // events.
        AdTestSupport.runFor(2000, 100);
        adView.performClick();
        AdTestSupport.runFor(500, 100);

        assertEquals(List.of("show", "click"), events);
        String tracked = tracked();
        // The spaces around VIEW and CLICK match them as separate words, not as parts of longer
        // tokens.
        assertTrue(tracked, tracked.contains(" VIEW ") && tracked.contains(" CLICK "));
    }
}
