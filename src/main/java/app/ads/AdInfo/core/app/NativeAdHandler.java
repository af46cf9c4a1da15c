package app.ads.AdInfo.core.app;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.AdInfo.view.listener.BaseAdView;

/**
 * The native ads: the loaded ads' data by placement id, and the ads open on screen by tracker id, each in the native
 * template its config names.
 */
public class NativeAdHandler {
    public static final String TAG = "NativeAdHandler";
    private final Map<Integer, Object> nativeData = new ConcurrentHashMap<>();
    private final Map<Integer, BaseAdView> open = new ConcurrentHashMap<>();

    public void eventCallBack(int event, int state, Object data) {
        Logger3.logInfo(TAG, "event " + event + " " + state);
    }

    /** Shows the tracker's loaded ad in its template, placed by the provider; false when it cannot be shown. */
    public boolean openEmbeddedAd(AdTracker tracker, Placeholder provider) {
        BaseAdView shown = open.get(tracker.getId());
        if (shown != null && shown.getParent() != null) {
            // on screen already: a second view would share its ad, which closing either one releases
            shown.loadAd(tracker);
            return true;
        }
        Object data = tracker.ad != null ? tracker.ad : nativeData.get(tracker.getId());
        Activity activity = provider.getActivity();
        if (!(data instanceof ads.view.layout.banner.BaseAdView) || activity == null) {
            return false;
        }
        BaseAdView view = BaseAdView.create(activity, (ads.view.layout.banner.BaseAdView) data);
        if (view == null) {
            tracker.logPlatform("template", String.valueOf(tracker.getTemplate()));
            return false;
        }
        view.loadAd(tracker);
        if (view.adTracker == null) {
            return false;
        }
        provider.addAdView(view, tracker.getAdType());
        open.put(tracker.getId(), view);
        return true;
    }

    public boolean closeEmbeddedAd(AdTracker tracker) {
        return closeView(open.remove(tracker.getId()));
    }

    public void dispatchNativeAd(AdTracker tracker, Placeholder provider) {
        openEmbeddedAd(tracker, provider);
    }

    public Object getNativeDataById(int placementId) {
        return nativeData.get(placementId);
    }

    public void putNativeData(int placementId, Object data) {
        nativeData.put(placementId, data);
    }

    public void removeNativeData(int placementId) {
        nativeData.remove(placementId);
    }

    public void closeNativeAD(String trackerId) {
        closeNativeAdById(Integer.parseInt(trackerId));
    }

    public void closeNativeAdById(int trackerId) {
        closeView(open.remove(trackerId));
    }

    private static boolean closeView(BaseAdView view) {
        if (view == null) {
            return false;
        }
        view.closeAd();
        return true;
    }
}
