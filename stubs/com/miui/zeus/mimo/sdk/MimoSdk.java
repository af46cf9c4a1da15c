// Stand-in for the MiMo ad SDK's entry: hands the start and the debug switch to the app's own copy of the SDK
// (adsdk/, app2/): the asset cache and the SDK modules (context, features, receivers, activity holder ...).
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.internal.common.base.util.AppContext;
import app2.core.sdk.ad.module.init.AppConfig2;

public final class MimoSdk {
    private static Application started;

    public static synchronized void init(Application app) {
        if (started == app) {
            return;
        }
        started = app;
        AdCacheManager.init(app);
        AppConfig2.initAll(app);
    }

    public static void setDebugOn(boolean on) {
        AppContext.setDebugOn(on);
    }
}
