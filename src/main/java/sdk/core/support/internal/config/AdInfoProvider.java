package sdk.core.support.internal.config;

import app.sdk.core.core.config.ConfigStore;

/** Names of the app's config resources: the app's setting under a name, or the name itself. */
public final class AdInfoProvider {
    private static final AdInfoProvider INSTANCE = new AdInfoProvider();

    private AdInfoProvider() {
    }

    public static AdInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getResourceName(String name) {
        return ConfigStore.getInstance().getValueOrDefault(name, name);
    }
}
