package com.qq.e.comm.plugin.json;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's JSON pre-processor: the ad service's transforms are not known in
 * this build, so a JSON object goes through unchanged.
 */
public class JsonProcessor {

    private static final JsonProcessor INSTANCE = new JsonProcessor();

    public static JsonProcessor getInstance() {
        return INSTANCE;
    }

    public void prepare() {
    }

    public JSONObject process(JSONObject json) {
        return json;
    }
}
