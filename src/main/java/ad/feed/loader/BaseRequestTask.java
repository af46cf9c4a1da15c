package ad.feed.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.model.report.exposure.ExposureReporter;
import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.BaseAdView;
import app.ads.AdInfo.AdListener.AssetChecker;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.runtime.context.AppGlobals;

/**
 * The native ad loader of the native router: it loads a request's native ad (MMAdFeed) into its data (BaseAdView,
 * through FeedAdLoadListener) and shows it through the native dispatch proxy in its template, where the open's
 * placement puts it, or over the front activity. The data's layout callback registers the template's click views
 * once per request.
 */
public class BaseRequestTask {
    private static BaseRequestTask instance;

    /** The request whose ad is laid out last. */
    public int currentIndex = -1;
    public Map<Integer, BaseAdView> adIdMap = new HashMap<>();

    public static synchronized BaseRequestTask eventIds() {
        if (instance == null) {
            instance = new BaseRequestTask();
        }
        return instance;
    }

    public void load(AdTracker tracker) {
        load(tracker, false);
    }

    /** Loads the request's native ad; shown, it is shown over the front activity once loaded. */
    private void load(final AdTracker tracker, final boolean shown) {
        Activity activity = AppGlobals.getInstance().getTopActivity();
        if (activity == null) {
            tracker.report("", "no activity", "", "");
            return;
        }
        MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        MMAdFeed feed = new MMAdFeed(activity.getApplication(), tracker.getSlotId());
        feed.onCreate();
        feed.load(config, new FeedAdLoadListener(this, tracker, activity) {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                super.onFeedAdLoaded(list);
                if (shown && adIdMap.containsKey(tracker.getId())) {
                    trackPlacement(tracker, null);
                }
            }
        });
    }

    public void reloadAd(AdTracker tracker) {
        load(tracker);
    }

    /** Shows the request's ad over the front activity, loading it first when it has none yet. */
    public void show(AdTracker tracker) {
        if (adIdMap.containsKey(tracker.getId())) {
            trackPlacement(tracker, null);
        } else {
            load(tracker, true);
        }
    }

    /**
     * Shows the request's ad in the native template its config names (the native dispatch proxy), placed by the
     * placement, or over the front activity.
     */
    public void trackPlacement(final AdTracker tracker, Placeholder placement) {
        Placeholder provider = placement != null ? placement : new Placeholder() {
            @Override
            public Activity getActivity() {
                return AppGlobals.getInstance().getTopActivity();
            }

            @Override
            public void addAdView(View view, String tag) {
                ((ViewGroup) getActivity().findViewById(android.R.id.content)).addView(view);
            }
        };
        if (!adIdMap.containsKey(tracker.getId()) || !AssetChecker.getInstance().openAd(tracker, provider)) {
            tracker.report("", "not shown", "", "");
        }
    }

    public static int getCurrentIndex(BaseRequestTask task) {
        return task.currentIndex;
    }

    public static void setCurrentIndex(BaseRequestTask task, int index) {
        task.currentIndex = index;
    }

    public static Map<Integer, BaseAdView> getAdIdMap(BaseRequestTask task) {
        return task.adIdMap;
    }

    /** The laid-out ad (placed by the template's provider): its click views report clicks, and its exposure is reported. */
    public static void addAdView(BaseRequestTask task, Activity activity, final AdTracker tracker, BaseAdView adView,
                                 ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> tracker.onClicked());
        }
        ExposureReporter.onExposure(tracker);
    }
}
