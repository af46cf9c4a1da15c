package app.ads.sdk.core.base;

import android.app.Application;
import android.content.Context;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;

import app.cache.store.clock.util.PreferenceStore2;
import app.network.request.ServiceProvider;
import app.stats.base.core.api.app.HttpResponse;

/**
 * The app's start: the Application (AdEvent2) hands its attach and create steps here, and this class
 * starts each part of the app.
 */
public final class AdData {

    private static Application application;
    private static final HttpResponse analytics = new ServiceProvider();

    private AdData() {
    }

    /** Application.attachBaseContext: the earliest step, before any part runs. */
    public static void exitGameCallback(Application app, Context baseContext) {
        application = app;
        analytics.ensureInitialized();
        analytics.attachBaseContext(app, baseContext);
    }

    /** Application.onCreate: starts the app's parts. */
    public static void host(Application app) {
        application = app;
        OneTrackHelper.getInstance().init(app);
        PreferenceStore2.init(app);
        analytics.onApplicationCreate(app);
        analytics.adData(app);
    }

    public static Application getApplication() {
        return application;
    }
}
