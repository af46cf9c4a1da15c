package ad.core.model.report.exposure;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;

import java.util.HashMap;
import java.util.Map;

import ad.sdk.core.tracker.AdTracker;

/** Reports an ad's exposure (it was shown) to the ad analytics (OneTrack): its position, type and slot. */
public final class ExposureReporter {
    public static final String EVENT = "ad_exposure";

    private ExposureReporter() {
    }

    public static void onExposure(AdTracker ad) {
        Map<String, Object> props = new HashMap<>();
        props.put("position", ad.getName());
        props.put("type", ad.getAdType());
        props.put("slot", ad.getSlotId());
        OneTrackHelper.getInstance().track(EVENT, props);
    }
}
