package app.ads.sdk.core.base;

import android.app.Application;
import android.content.Context;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import ad.sdk.base.app.manager.AdManager;
import app.ads.common.runtime.context.AppGlobals;
import app.cache.store.clock.util.ParamParser;
import app.cache.store.clock.util.PreferenceStore2;

/**
 * The app's start: the Application (AdEvent2) hands its attach and create steps here, and this class
 * starts each part of the app.
 */
public final class AdData {

    private static Application application;

    private AdData() {
    }

    /** Application.attachBaseContext: the earliest step, before any part runs. */
    public static void attachBaseContext(Application app, Context baseContext) {
        application = app;
        AppGlobals.getInstance().attach(app);
        ServiceRegistry.load();
        ServiceRegistry.attachBaseContext(app, baseContext);
    }

    /** Application.onCreate: starts the app's parts. */
    public static void onCreate(Application app) {
        application = app;
        PreferenceStore2.init(app);
        ParamParser.init(app);
        OneTrackHelper.getInstance().init(app); // before the services: the analytics' start events go to OneTrack
        ServiceRegistry.applicationCreate(app);
        // the game-center SDK (sign-in, pay, float ball); the game's app id with it is not in the tree
        MiCommplatform.init(app, new MiAppInfo(null));
        com.miui.zeus.mimo.sdk.MimoSdk.init(app);
        AdManager.getInstance().onCreate(app); // the ad positions and the ad platform's adapter
    }

    public static Application getApplication() {
        return application;
    }
}
