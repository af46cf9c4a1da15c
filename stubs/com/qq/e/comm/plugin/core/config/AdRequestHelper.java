package com.qq.e.comm.plugin.core.config;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's SDK settings: values read from the settings JSON given at start,
 * else the caller's default. A placement's own values sit in an object under its placement id and win
 * over the global ones.
 */
public class AdRequestHelper {

    private final JSONObject settings;

    public AdRequestHelper(JSONObject settings) {
        this.settings = settings;
    }

    private JSONObject placement(String posId) {
        return posId == null ? null : settings.optJSONObject(posId);
    }

    public int getInt(String key, int def) {
        return settings.optInt(key, def);
    }

    public int getInteger(String key, int def) {
        return getInt(key, def);
    }

    public String getString(String key) {
        return settings.optString(key, null);
    }

    public String getString(String key, String def) {
        return settings.optString(key, def);
    }

    public String getString(String key, String posId, String def) {
        JSONObject placement = placement(posId);
        return placement != null && placement.has(key) ? placement.optString(key, def) : getString(key, def);
    }

    public String getConfigString(String key) {
        return getString(key);
    }

    public int getPlacementInt(String key, String posId, int def) {
        JSONObject placement = placement(posId);
        return placement != null && placement.has(key) ? placement.optInt(key, def) : getInt(key, def);
    }

    public int getIntForPos(String key, String posId, int def) {
        return getPlacementInt(key, posId, def);
    }

    public int getInt(String key, String posId, int def) {
        return getPlacementInt(key, posId, def);
    }

    public int getPosInt(String posId, String key, int def) {
        return getPlacementInt(key, posId, def);
    }

    public boolean isServiceStateCheckEnabled() {
        return false;
    }
}
