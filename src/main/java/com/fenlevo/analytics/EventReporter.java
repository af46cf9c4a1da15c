/*
 * Forwards analytics events to OneTrackHelper: the name-only and single-value report methods both
 * funnel into reportEventWithParams, which copies the string map into an Object map for track. The
 * lifecycle, sensor and location callbacks do nothing, and isEnabled always returns true.
 */
package com.fenlevo.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;

import java.util.HashMap;

import app.ads.lifecycle.BannerAdController;

public class EventReporter extends BannerAdController {
    @Override
    public void reportEvent(Context context, String eventName) {
        // The empty value means no entry is added, so the event is tracked with an empty map.
        reportEventWithValue(context, eventName, "");
    }

    @Override
    public void reportEventWithValue(Context context, String eventName, String name) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // A null or empty name is skipped; otherwise the map holds one pair keyed by the event
            // name itself, e.g. ("click", "banner").
            if (!TextUtils.isEmpty(name)) {
                map.put(eventName, name);
            }
            reportEventWithParams(context, eventName, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportEventWithParams(Context context, String eventName, HashMap<String, String> params) {
        OneTrackHelper.getInstance().track(eventName, new HashMap<String, Object>(params));
    }

    @Override
    public void onActivityCreate(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void reportSensorData(double latitude, String count, int Season, double longtitude, int time) {

    }

    @Override
    public void reportLocation(double latitude, double longtitude, int time) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public boolean isEnabled(Context context) {

        return true;
    }
}
