package ad.feed.loader;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.model.report.exposure.ExposureReporter;
import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BaseAdView;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.runtime.context.AppGlobals;

/**
 * The native ad loader of the native router: it loads a request's native ad (MMAdFeed) into its data (BaseAdView,
 * through FeedAdLoadListener) and shows it as a plain card (title, text, the ad's button, a close button) where the
 * open's placement puts it, or over the front activity. The data's layout callback places the card once per request.
 */
public class BaseRequestTask {
    private static BaseRequestTask instance;

    /** The request whose ad is laid out last. */
    public int currentIndex = -1;
    public Map<Integer, BaseAdView> adIdMap = new HashMap<>();
    public Map<Integer, Placeholder> placements = new HashMap<>();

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

    /** Shows the request's ad where the placement puts it. */
    public void trackPlacement(final AdTracker tracker, Placeholder placement) {
        BaseAdView ad = adIdMap.get(tracker.getId());
        Activity activity = placement != null ? placement.getActivity() : AppGlobals.getInstance().getTopActivity();
        if (ad == null || activity == null) {
            tracker.report("", "no native ad", "", "");
            return;
        }
        if (placement != null) {
            placements.put(tracker.getId(), placement);
        }
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.rgb(69, 90, 100));
        TextView title = text(activity, android.R.id.title, ad.getTitle());
        card.addView(title);
        card.addView(text(activity, android.R.id.summary, ad.getMessage()));
        Button action = new Button(activity);
        action.setId(android.R.id.button1);
        action.setText(ad.buttonText);
        card.addView(action);
        Button close = new Button(activity);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> {
            removeView(card);
            tracker.close();
        });
        card.addView(close);
        List<View> clicks = new ArrayList<>();
        clicks.add(title);
        clicks.add(action);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        ad.delayMillis(new AbstractAppInitializer.Builder(card).build(), clicks, params);
    }

    private static TextView text(Activity activity, int id, String value) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        return view;
    }

    private static void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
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

    /**
     * Places the laid-out ad: through the open's placement, else over the activity's content; its click views
     * report clicks, and its exposure is reported.
     */
    public static void addAdView(BaseRequestTask task, Activity activity, final AdTracker tracker, BaseAdView adView,
                                 ViewGroup parent, List<View> clickViews, FrameLayout.LayoutParams params) {
        Placeholder placement = task.placements.remove(tracker.getId());
        if (placement != null) {
            parent.setLayoutParams(params);
            placement.adData(parent, adView.getTitle());
        } else {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(parent, params);
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> tracker.onClicked());
        }
        ExposureReporter.onExposure(tracker);
    }
}
