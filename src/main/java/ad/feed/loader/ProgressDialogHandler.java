package ad.feed.loader;

import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;

/**
 * The dispatcher's handler of its one native ad type besides the four of the native router (its label
 * 115328330): the native loader serves it as it serves the router's; the router releases every request.
 */
public class ProgressDialogHandler extends InterstitialAdRouter {

    public void configure() {
        init();
    }

    public void showDialog(AdTracker tracker) {
        loadAd(tracker);
    }

    public void report(AdTracker tracker, Placeholder placement) {
        showAdWithPlacement(tracker, placement);
    }

    public void execute(AdTracker tracker) {
        closeAd(tracker);
    }

    public void hideDialog(AdTracker tracker) {
    }
}
