package app.sdk.core.core.config;

import java.util.Map;

/** The app's settings under this name: the one store is com.config.ConfigStore (remote config over the shipped settings). */
public final class ConfigStore {
    private static ConfigStore instance;

    private ConfigStore() {
    }

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    /** The setting, or null when there is none. */
    public String getValue(String key) {
        Object value = getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getValueOrDefault(String key, String defaultValue) {
        return com.config.ConfigStore.getValueOrDefault(key, defaultValue);
    }

    public Map<String, Object> getAll() {
        return com.config.ConfigStore.getAll();
    }
}
