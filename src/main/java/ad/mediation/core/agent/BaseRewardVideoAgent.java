/*
 * Reward video agent contract: load, open and close a request's ad by its tracker.
 */
package ad.mediation.core.agent;

import ad.sdk.core.tracker.AdTracker;

/** A platform's reward video agent. */
public abstract class BaseRewardVideoAgent extends BaseAgent {
    public abstract void loadAd(AdTracker adData);

    public abstract void openAd(AdTracker adData);

    public abstract void closeAd(AdTracker adData);
}
