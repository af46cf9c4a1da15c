package app.ads.config.config.core;

import com.config.ConfigStore;

/** The SDK's settings for the debug view: every setting the app has (ConfigStore), as text. */
public final class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public String getDebugInfo() {
        return ConfigStore.getAll().toString();
    }
}
