// Small working replacement for the OneTrack SDK's preference store (missing from the tree), on SharedPreferences.
// The common config (intervals) and the upload key pair are kept in two slots.
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

public class TimeStore {
    private static final String PREFS = "onetrack_store";
    private static final String CONFIG_JSON = "config_json";
    private static final String CONFIG_VERSION = "config_version";
    private static final String CONFIG_EXPIRY = "config_expiry";
    private static final String KEY_JSON = "key_json";
    private static final String KEY_TIME = "key_time";
    private static final String INSTALL_TIME = "install_time";
    private static final String EVENT_TIME = "event_time";
    private static final String ACCOUNT_ID = "account_id";
    private static final String ACCOUNT_TYPE = "account_type";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getConfigJson() {
        return prefs().getString(CONFIG_JSON, "");
    }

    public static void setConfigJson(String json) {
        prefs().edit().putString(CONFIG_JSON, json).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(CONFIG_VERSION, version).apply();
    }

    public static long getConfigExpiry() {
        return prefs().getLong(CONFIG_EXPIRY, 0L);
    }

    public static void setConfigExpiry(long time) {
        prefs().edit().putLong(CONFIG_EXPIRY, time).apply();
    }

    public static String getSavedConfigJson() {
        return prefs().getString(KEY_JSON, "");
    }

    public static void saveConfigJson(String json) {
        prefs().edit().putString(KEY_JSON, json).apply();
    }

    public static void saveConfigTime(long time) {
        prefs().edit().putLong(KEY_TIME, time).apply();
    }

    // the time of the first run
    public static long getInstallTime() {
        long time = prefs().getLong(INSTALL_TIME, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            prefs().edit().putLong(INSTALL_TIME, time).apply();
        }
        return time;
    }

    public static void saveTime(long time) {
        prefs().edit().putLong(EVENT_TIME, time).apply();
    }

    public static String getAccountId() {
        return prefs().getString(ACCOUNT_ID, "");
    }

    public static String getAccountType() {
        return prefs().getString(ACCOUNT_TYPE, "");
    }
}
