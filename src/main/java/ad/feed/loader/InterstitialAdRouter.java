/*
 * Routes interstitial show, load and placement calls to the object returned by
 * BaseRequestTask.eventIds(), while close and destroy are handled here through the asset checker,
 * the tracker and AdManager.
 */
package ad.feed.loader;

import ad.sdk.base.app.manager.AdManager;
import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.AssetChecker;
import app.ads.AdInfo.AdListener.Placeholder;

public class InterstitialAdRouter {
    public boolean init(String ... args) {
        return true;
    }

    public void showAd(AdTracker tracker) {
        BaseRequestTask.eventIds().show(tracker);
    }

    public void closeAd(AdTracker tracker) {
        // The asset checker is notified before the tracker itself is closed.
        AssetChecker.getInstance().closeAd(tracker);
        tracker.close();
    }

    public void loadAd(AdTracker tracker) {
        BaseRequestTask.eventIds().load(tracker);
    }

    public void destroyAd(AdTracker tracker) {
        // A null tracker is skipped; otherwise it is released before its tracker id is passed to
        // AdManager.trackAd.
        if (null != tracker) {
            tracker.release();
            AdManager.getInstance().trackAd(tracker.getTrackerId());
        }
    }

    public void showAdWithPlacement(AdTracker tracker, Placeholder placement) {
        BaseRequestTask.eventIds().trackPlacement(tracker, placement);
    }
}
