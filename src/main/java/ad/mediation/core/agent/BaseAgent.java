package ad.mediation.core.agent;

import java.util.HashMap;

/** An ad platform's agent for one kind of ad, to which the adapter base (AdApplication) hands requests. */
public abstract class BaseAgent {
    public abstract void clearTimeOut(HashMap<String, String> extra);
}
