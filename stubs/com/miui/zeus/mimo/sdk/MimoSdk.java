// Stand-in for the MiMo ad SDK's entry: hands the start and the debug switch to the app's own copy of the SDK
// (adsdk/, app2/): the context, the asset cache and the SDK modules.
package com.miui.zeus.mimo.sdk;

import android.app.Application;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.internal.common.base.util.AppContext;

public final class MimoSdk {
    private static Application started;

    public static synchronized void init(Application app) {
        if (started == app) {
            return;
        }
        started = app;
        AppContext.init(app);
        AdCacheManager.init(app);
    }

    public static void setDebugOn(boolean on) {
        AppContext.setDebugOn(on);
    }
}
