package com.qq.e.comm.plugin.config;

/**
 * Stand-in for the Tencent ad plugin's experiment config (also named localconfig.ConfigManager in the plugin
 * code): a setting above 10000 names an experiment whose value the ad service sends. No experiment is known
 * in this build, so each lookup gives the caller's default.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String bundle, String key, int def) {
        return def;
    }

    public int lookup(String key, int def) {
        return def;
    }
}
