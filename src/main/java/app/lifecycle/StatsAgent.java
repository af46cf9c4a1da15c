package app.lifecycle;

import android.content.Context;

import com.fenlevo.analytics.EventReporter;

import java.util.HashMap;

import app.ads.lifecycle.BannerAdController;
import app.ads.sdk.core.base.AdData;

/**
 * The key-behaviour agent: the analytics dispatcher (com.dralaren.analytics.EventTracker) hands it the game's
 * key behaviour events, and it reports each through its reporter (com.fenlevo.analytics.EventReporter).
 */
public final class StatsAgent {
    private static StatsAgent instance;

    private final BannerAdController reporter = new EventReporter();

    private StatsAgent() {
    }

    public static synchronized StatsAgent getInstance() {
        if (instance == null) {
            instance = new StatsAgent();
        }
        return instance;
    }

    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        Context context = AdData.getApplication();
        if (!reporter.isEnabled(context)) {
            return;
        }
        if (params == null) {
            reporter.reportEvent(context, eventName);
        } else {
            reporter.reportEventWithParams(context, eventName, params);
        }
    }
}
