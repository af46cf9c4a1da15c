package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's report parameters: a JSON object whose put chains.
 */
public class ReportParams extends JSONObject {

    @Override
    public ReportParams put(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }
}
