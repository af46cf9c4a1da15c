package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's error reporter: saves a report item with the error code, and whether
 * the failed request is to be reported too.
 */
public class ErrorReporter {

    public static void reportError(ReportListener listener, int errorCode, boolean reportRequest) {
        JSONObject item = ReportListener.toItem(listener);
        try {
            item.put("error", errorCode);
            item.put("request", reportRequest);
        } catch (JSONException ignored) {
        }
        ReportManager.save(item);
    }
}
