package com.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.ads.common.runtime.context.AppGlobals;
import app.config.remote.AbstractAppInitializer;

/**
 * The app's settings, by key: the remote config (an XML document whose root's child elements are
 * key and value) once it has been loaded, over the settings the app ships (the meta-data of the
 * manifest's application); "" or the given default for a key that neither holds.
 */
public final class ConfigStore {
    private static final ConfigStore instance = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return instance;
    }

    /** Loads a config document; answers whether it could be read. */
    public static boolean load(String content) {
        AbstractAppInitializer settings = AbstractAppInitializer.parse(content);
        if (settings != null) {
            AppGlobals.getInstance().setInitializer(settings);
        }
        return settings != null;
    }

    public static String getValueOrDefault(String key, String defaultValue) {
        AbstractAppInitializer settings = AppGlobals.getInstance().getInitializer();
        String value = settings == null ? null : settings.getValue(key, null);
        if (value == null) {
            Object shipped = shipped().get(key);
            value = shipped == null ? defaultValue : String.valueOf(shipped);
        }
        return value;
    }

    public static String getValue(String key) {
        return getValueOrDefault(key, "");
    }

    public static String resolveKey(String key) {
        return getValue(key);
    }

    /** Every setting: the shipped ones with the loaded remote config's values over them. */
    public static Map<String, Object> getAll() {
        Map<String, Object> values = shipped();
        AbstractAppInitializer settings = AppGlobals.getInstance().getInitializer();
        if (settings != null) {
            values.putAll(settings.values);
        }
        return values;
    }

    private static Map<String, Object> shipped() {
        Map<String, Object> values = new HashMap<>();
        Context context = AppGlobals.getInstance().getContext();
        if (context == null) {
            return values;
        }
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (data != null) {
                for (String key : data.keySet()) {
                    values.put(key, data.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always there
        }
        return values;
    }
}
