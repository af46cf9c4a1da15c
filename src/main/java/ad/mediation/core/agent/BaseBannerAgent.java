/*
 * Banner agent contract: load a request's ad, open it into the given placeholder, and close it.
 */
package ad.mediation.core.agent;

import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;

/** A platform's banner agent. */
public abstract class BaseBannerAgent extends BaseAgent {
    public abstract void loadAd(AdTracker adData);

    public abstract void openAd(AdTracker adData, Placeholder container);

    public abstract void closeAd(AdTracker adData);
}
