/*
 * Startup module that passes the application to FeatureInitializer.init, scheduled on the main
 * thread.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

import app2.core.sdk.ad.module.feature.setup.FeatureInitializer;

public final class DeviceUtils implements Placeholder {
    @Override
    public void init(Application application) {
        FeatureInitializer.init(application);
    }

    @Override
    public boolean runsOnMainThread() {
        return true;
    }
}
