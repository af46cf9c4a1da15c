package app.sdk.util.core.config;

import android.app.Activity;

/** The Activity that deep links open: the one attached at its creation. */
public final class DeepLinkConfig {
    private static final DeepLinkConfig config = new DeepLinkConfig();
    private String activityName = "";

    private DeepLinkConfig() {
    }

    public static DeepLinkConfig get() {
        return config;
    }

    public void attach(Activity activity) {
        activityName = activity.getClass().getName();
    }

    public String getActivityName() {
        return activityName;
    }
}
