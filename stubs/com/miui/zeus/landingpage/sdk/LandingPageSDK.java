// Plain stand-in for the MiMo landing-page SDK (ad landing pages and their app downloads); it only keeps its settings here.
package com.miui.zeus.landingpage.sdk;

import android.app.Application;

public final class LandingPageSDK {
    static Application application;
    static boolean debugOn;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
