package ad.mediation.core.agent;

import ad.mediation.core.adapter.DeviceUtils;

/** A platform's start; the adapter base holds its loads back until it has started. */
public abstract class BaseInitAgent {
    public boolean initialized;

    public interface InitCallback {
    }

    public abstract void initSource(DeviceUtils source, InitCallback callback);
}
