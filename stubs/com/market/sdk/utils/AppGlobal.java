// Plain stand-in for the app store's client library: keeps the context it is given; no app store runs here.
package com.market.sdk.utils;

import android.app.Application;

public final class AppGlobal {
    static Application context;

    public static void setContext(Application app) {
        context = app;
    }
}
