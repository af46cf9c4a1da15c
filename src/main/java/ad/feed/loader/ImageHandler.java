/*
 * Shows splash ads, each loaded only when it is shown. A show adds a full-size FrameLayout over
 * the activity's content, gives it to a new MMAdSplash and keeps both in sparse arrays keyed by
 * the request's id. The splash's callbacks pass exposure and clicks to the request. A skip or
 * dismissal tears the splash down and answers success, and an error tears it down and reports
 * failure.
 */
package ad.feed.loader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.model.report.exposure.ExposureReporter;
import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.runtime.context.AppGlobals;

/**
 * The dispatcher's splash handler: a splash loads as it shows (MMAdSplash) in its own container over the whole of
 * the activity's content; shown through, or skipped, it is a success, and it closes.
 */
public class ImageHandler {
    /**
     * Holds a splash from its creation until teardown; hideImage and clearImage act only on ids
     * found here.
     */
    public SparseArray<MMAdSplash> splashes = new SparseArray<>();
    public SparseArray<ViewGroup> containers = new SparseArray<>();

    public void prepare() {
    }

    /** Load: a splash needs none, it loads when it shows. */
    public void display(AdTracker tracker) {
        // A splash has nothing to preload, so dispose tells the listener at once that the request
        // is loaded and the manager can open it.
        tracker.dispose();
    }

    public void report(AdTracker tracker, Placeholder provider) {
        // Only the placeholder's activity is used, because the splash adds its own container
        // instead of calling addAdView.
        show(tracker, provider.getActivity());
    }

    public void showImage(AdTracker tracker) {
        show(tracker, AppGlobals.getInstance().getTopActivity());
    }

    private void show(final AdTracker tracker, Activity activity) {
        // With no activity the request fails, and report answers the game only if the request was
        // already opened.
        if (activity == null) {
            tracker.report("", "no activity", "", "");
            return;
        }
        // the splash's own container over the activity's content (the splash clears its container)
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containers.put(tracker.getId(), container);
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer(container);
        final MMAdSplash splash = new MMAdSplash(activity, tracker.getSlotId());
        splash.onCreate();
        splashes.put(tracker.getId(), splash);
        splash.load(config, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                tracker.onShown();
                ExposureReporter.onExposure(tracker);
            }

            @Override
            public void onAdClicked() {
                tracker.onClicked();
            }

            @Override
            public void onAdSkip() {
                finish(tracker);
            }

            @Override
            public void onAdDismissed() {
                finish(tracker);
            }

            @Override
            public void onError(MMAdError error) {
                // Teardown comes before the report, so the container is gone before the listener
                // hears of the failure.
                remove(tracker);
                splash.onDestroy();
                tracker.report("", "", String.valueOf(error.errorCode), error.errorMessage);
            }
        });
    }

    /** The splash is gone: its container goes too. */
    private void remove(AdTracker tracker) {
        splashes.remove(tracker.getId());
        ViewGroup container = containers.get(tracker.getId());
        containers.remove(tracker.getId());
        if (container != null && container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    /**
     * The order matters: the splash is torn down, then the game gets success (answered once per
     * request), then the close, on which the manager may load the position's next request.
     */
    private void finish(AdTracker tracker) {
        clearImage(tracker);
        tracker.exitGame();
        tracker.onDismissed();
    }

    /**
     * A second call finds no splash and does nothing; the request is dismissed without an answer.
     */
    public void hideImage(AdTracker tracker) {
        MMAdSplash splash = splashes.get(tracker.getId());
        if (splash != null) {
            remove(tracker);
            splash.onDestroy();
            tracker.onDismissed();
        }
    }

    /**
     * Tears the splash down without telling the request anything; finish uses it before answering.
     */
    public void clearImage(AdTracker tracker) {
        MMAdSplash splash = splashes.get(tracker.getId());
        if (splash != null) {
            remove(tracker);
            splash.onDestroy();
        }
    }
}
