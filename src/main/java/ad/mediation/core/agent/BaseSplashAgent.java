package ad.mediation.core.agent;

import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;

/** A platform's splash agent; it starts once the platform's init agent has. */
public abstract class BaseSplashAgent extends BaseAgent {
    public BaseInitAgent initAgent;

    public abstract void show(String showUnit, String behaviourUnit, String packName, String className);

    public abstract void openAd(AdTracker adData);

    public abstract void checkAd(AdTracker adData, Placeholder container);

    public abstract void close();
}
