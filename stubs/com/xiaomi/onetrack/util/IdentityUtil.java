// Small working replacement for the OneTrack SDK's endpoint registry (missing from the tree). The SDK's own hosts
// are not known in this build: every endpoint is empty until the common config's entry object names it.
package com.xiaomi.onetrack.util;

import org.json.JSONObject;

public class IdentityUtil {
    private static final IdentityUtil INSTANCE = new IdentityUtil();
    private volatile JSONObject entry = new JSONObject();

    public static IdentityUtil getInstance() {
        return INSTANCE;
    }

    public void setEntry(JSONObject entry) {
        this.entry = entry;
    }

    // the event upload endpoint
    public String getRegion() {
        return entry.optString("upload");
    }

    // the per-app cloud config endpoint
    public String getToken() {
        return entry.optString("cloud_config");
    }

    // the common config endpoint
    public String getConfigUrl() {
        return entry.optString("config");
    }

    // the upload key exchange endpoint
    public String getServerUrl() {
        return entry.optString("key");
    }
}
