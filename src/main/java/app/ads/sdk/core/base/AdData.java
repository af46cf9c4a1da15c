package app.ads.sdk.core.base;

import android.app.Application;
import android.content.Context;

/**
 * The app's start: the Application (AdEvent2) hands its attach and create steps here, and this class
 * starts each part of the app.
 */
public final class AdData {

    private static Application application;

    private AdData() {
    }

    /** Application.attachBaseContext: the earliest step, before any part runs. */
    public static void exitGameCallback(Application app, Context baseContext) {
        application = app;
    }

    /** Application.onCreate: starts the app's parts. */
    public static void host(Application app) {
        application = app;
        com.miui.zeus.mimo.sdk.MimoSdk.init(app);
    }

    public static Application getApplication() {
        return application;
    }
}
