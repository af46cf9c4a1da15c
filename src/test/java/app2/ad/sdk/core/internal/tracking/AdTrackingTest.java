/*
 * Checks that the ad event tracker reports view and click events for a slot together with the ad's
 * monitor URLs, by reading the lines it logs under the Analytics tag. Reporting may happen off the
 * test thread, so tracked() polls the log until the expected number of lines has appeared.
 */
package app2.ad.sdk.core.internal.tracking;

import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {

    /**
     * Polls up to 100 times, each round sleeping 50 ms and rereading the whole Analytics log
     * (about 5 s at most). Clearing first keeps lines from being counted twice. If fewer than
     * count lines arrive it returns what it has, and the caller's assert fails.
     */
    static List<String> tracked(int count) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 100 && lines.size() < count; i++) {
            Thread.sleep(50);
            lines.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    @Test
    public void exposureAndClickAreSentWithTheSlotAndTheMonitorUrls() throws Exception {
        BaseAdInfo info = new BaseAdInfo();
        info.viewMonitorUrls = List.of("https://monitor.example/view");
        info.clickMonitorUrls = List.of("https://monitor.example/click");
        AdEventTracker<BaseAdInfo> tracker = new AdEventTracker<>(RuntimeEnvironment.getApplication(), "slot-7");

        tracker.trackEvent(AdEvent.VIEW, info);
        // This click passes an extra AdEvent2 argument; the second test sends a click without one.
        tracker.trackEvent(AdEvent.CLICK, info, new AdEvent2());

        String all = String.join("\n", tracked(2));
        // Each event's line must name the slot and the event and list that event's monitor URLs in
        // brackets.
        assertTrue(all, all.contains("slot-7 VIEW") && all.contains("[https://monitor.example/view]"));
        assertTrue(all, all.contains("slot-7 CLICK") && all.contains("[https://monitor.example/click]"));
    }

    @Test
    public void aClickWithoutClickPositionsIsSentWithTheMonitorUrls() throws Exception {
        BaseAdInfo info = new BaseAdInfo();
        info.clickMonitorUrls = List.of("https://monitor.example/click");
        AdEventTracker<BaseAdInfo> tracker = new AdEventTracker<>(RuntimeEnvironment.getApplication(), "slot-8");

        tracker.trackEvent(AdEvent.CLICK, info);

        String all = String.join("\n", tracked(1));
        assertTrue(all, all.contains("slot-8 CLICK") && all.contains("[https://monitor.example/click]"));
    }
}
