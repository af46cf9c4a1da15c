package app2.core.sdk.ad.module.feature.setup;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import app2.core.sdk.ad.module.util.FeatureSwitch;

/** The SDK module that sets the debug features up: on when the app is debuggable. */
public final class FeatureInitializer {
    public static void init(Application application) {
        FeatureSwitch.setDebugMode((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
