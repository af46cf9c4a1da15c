package app.ads.config.config.app;

import sdk.core.base.module.config.SdkConfig;

/**
 * The launch screen's defaults: its age badge (0 none, 1 to 3 the three badges) and the text the badge shows,
 * the same settings the consent screen's age badge has (SdkConfig).
 */
public final class AppConfig {
    private static final AppConfig holder = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getConfigHolder() {
        return holder;
    }

    public int getDefaultAgeBadge() {
        return SdkConfig.getInstance().getAgeTipsFlag();
    }

    public String getDefaultAgeTipsUrl() {
        return SdkConfig.getInstance().getAgeTipsUrl(null, getDefaultAgeBadge());
    }
}
