package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's batch of dropped-ad results: ad id and reason code, saved as one
 * report item on commit.
 */
public class ResultBatch {

    private final JSONObject results = new JSONObject();

    public void add(String adId, int code) {
        try {
            results.put(adId, code);
        } catch (JSONException ignored) {
        }
    }

    public void commit() {
        if (results.length() > 0) {
            JSONObject item = new JSONObject();
            try {
                item.put("results", results);
            } catch (JSONException ignored) {
            }
            ReportManager.save(item);
        }
    }
}
