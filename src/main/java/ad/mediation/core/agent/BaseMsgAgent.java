/*
 * Native ad agent contract of five operations on a request's tracker, with no placeholder passed
 * for the view.
 */
package ad.mediation.core.agent;

import ad.sdk.core.tracker.AdTracker;

/** A platform's native (message) ad agent. */
public abstract class BaseMsgAgent extends BaseAgent {
    public abstract void checkAd(AdTracker adData);

    public abstract void openAd(AdTracker adData);

    public abstract void closeAd(AdTracker adData);

    public abstract void loadAd(AdTracker adData);

    public abstract void clearAd(AdTracker adData);
}
