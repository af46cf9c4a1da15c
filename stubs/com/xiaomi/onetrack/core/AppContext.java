// Small working replacement for the OneTrack SDK's app holder (missing from the tree): the application Context and
// the Configuration that OneTrack.createInstance hands in, and the app facts read from them.
package com.xiaomi.onetrack.core;

import android.content.Context;

import com.xiaomi.onetrack.Configuration;

public class AppContext {
    private static volatile Context context;
    private static volatile Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        context = appContext;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId() {
        return configuration == null ? "" : configuration.getAppId();
    }

    public static String getChannel() {
        return configuration == null ? "" : configuration.getChannel();
    }

    // the client header of an upload: package and version of the app
    public static String getClientInfo() {
        return getPackageName() + "/" + getAppVersion();
    }
}
