package com.config;

import app.ads.common.runtime.context.AppGlobals;
import app.config.remote.AbstractAppInitializer;

/**
 * The app's settings, by key: the remote config (an XML document whose root's child elements are
 * key and value) once it has been loaded; "" or the given default before that or for a missing key.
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
        return settings == null ? defaultValue : settings.getValue(key, defaultValue);
    }

    public static String getValue(String key) {
        return getValueOrDefault(key, "");
    }

    public static String resolveKey(String key) {
        return getValue(key);
    }
}
