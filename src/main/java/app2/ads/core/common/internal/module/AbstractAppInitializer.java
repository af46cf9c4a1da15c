package app2.ads.core.common.internal.module;

import android.app.Application;

import app2.ads.core.common.internal.runtime.AppHolder;

public class AbstractAppInitializer implements AdModule {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void adData(Application application) {
        AppHolder.get().init();
    }
}
