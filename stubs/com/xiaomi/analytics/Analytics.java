// Plain stand-in for the Xiaomi analytics service: a tracker writes each event it is given to the log (tag "Analytics").
package com.xiaomi.analytics;

import android.content.Context;
import android.util.Log;

public class Analytics {
    private static Analytics instance;
    private boolean debugOn;

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void setDebugOn(boolean on) {
        debugOn = on;
    }

    public Tracker getTracker(String trackerId) {
        return new Tracker(trackerId);
    }

    public static class Tracker {
        private final String id;

        Tracker(String id) {
            this.id = id;
        }

        public void track(String key, Action action) {
            track(key, action, LogEvent.IdType.TYPE_DEFAULT);
        }

        public void track(String key, Action action, LogEvent.IdType idType) {
            Log.i("Analytics", "track " + id + " " + key + " " + idType + " " + action);
        }
    }
}
