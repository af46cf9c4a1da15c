package ad.feed.loader;

import ad.core.loader.base.AdPlacement;
import ad.core.loader.base.AdTracker;
import ad.core.loader.base.AppTracker;

public class InterstitialAdRouter {
    public boolean isSupported(String ... permissions) {
        return true;
    }

    public void showAd(AdTracker tracker) {
        ViewFinder.eventIds().show(tracker);
    }

    public void closeAd(AdTracker tracker) {
        tracker.close();
    }

    public void loadAd(AdTracker tracker) {
        ViewFinder.eventIds().load(tracker);
    }

    public void destroyAd(AdTracker tracker) {
        if (null != tracker) {
            tracker.release();
            AppTracker.getInstance().trackAd(tracker.getTrackerId());
        }
    }

    public void showAdWithPlacement(AdTracker tracker, AdPlacement placement) {
        ViewFinder.eventIds().trackPlacement(tracker, placement);
    }
}
