/*
 * Interstitial agent contract of six operations on a request's tracker; unlike the banner agent,
 * opening gets no placeholder.
 */
package ad.mediation.core.agent;

import ad.sdk.core.tracker.AdTracker;

/** A platform's interstitial agent. */
public abstract class BaseInterstitialAgent extends BaseAgent {
    public abstract void openAd(AdTracker adData);

    public abstract void checkAd(AdTracker adData);

    public abstract void closeAd(AdTracker adData);

    public abstract void show(AdTracker adData);

    public abstract void clearAd(AdTracker adData);

    public abstract void showAd(AdTracker adData);
}
