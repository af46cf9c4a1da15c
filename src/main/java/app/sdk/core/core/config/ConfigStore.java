package app.sdk.core.core.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.core.base.AdData;

/** The app's settings: the meta-data values of the manifest's application. */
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

    public String getValue(String key) {
        Object value = getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }

    public String getValueOrDefault(String key, String defaultValue) {
        String value = getValue(key);
        return value == null ? defaultValue : value;
    }

    public Map<String, Object> getAll() {
        Map<String, Object> values = new HashMap<>();
        Context context = AdData.getApplication();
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
