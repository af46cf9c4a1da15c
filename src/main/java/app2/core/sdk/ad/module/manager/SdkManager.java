package app2.core.sdk.ad.module.manager;

import android.app.Application;

import adsdk.core.internal.common.base.util.AppContext;

/** The SDK module that gives the ad code its context. */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContext.init(application);
    }
}
