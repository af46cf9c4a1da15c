package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.sdk.comm.plugin.util.SdkInitializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad SDK's start-up (the host side that loads its ad plugin). It starts the plugin
 * that this build holds (com.qq.sdk.comm.plugin.util) once, as the SDK's host does: with the application
 * context and the plugin's settings, which here carry only the app id (the ad service's settings are not
 * part of this build, so each setting keeps its default). The app's Tencent ads call it on first use.
 */
public class GDTAdSdk {

    private static boolean started;

    public static synchronized void init(Context context, String appId) {
        if (started || context == null) {
            return;
        }
        started = true;
        JSONObject settings = new JSONObject();
        try {
            settings.put("appId", appId);
        } catch (JSONException ignored) {
        }
        SdkInitializer.initWithConfig(context.getApplicationContext(), settings);
    }
}
