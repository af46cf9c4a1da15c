package app.config.remote.common.util;

import org.json.JSONObject;

/** Reads a value of a remote config's JSON object, or the default where the key is missing. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String isUserBuild(JSONObject json, String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public static int isIncrementalValid(JSONObject json, String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }
}
