package app.ads.AdListener.AdListener.AdInfo;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;

import java.util.HashMap;
import java.util.Map;

/** The ad SDK's own event report: its events go to the ad SDK's tracker (OneTrack). */
public final class AdEventReporter {
    private AdEventReporter() {
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, new HashMap<String, String>());
    }

    public static void logEvent(String eventName, Map<String, String> params) {
        OneTrackHelper.getInstance().track(eventName, new HashMap<String, Object>(params));
    }
}
