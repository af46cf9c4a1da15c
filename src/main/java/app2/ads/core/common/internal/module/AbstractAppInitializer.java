/*
 * Module initializer that asks to run on the main thread and, when invoked, initializes the shared
 * AppHolder instance.
 */
package app2.ads.core.common.internal.module;

import android.app.Application;

import app2.ads.core.common.internal.runtime.AppHolder;
import app2.core.sdk.ad.module.init.Placeholder;

public class AbstractAppInitializer implements Placeholder {
    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application application) {
        AppHolder.get().init();
    }
}
