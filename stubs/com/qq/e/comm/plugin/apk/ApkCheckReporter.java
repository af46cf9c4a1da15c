package com.qq.e.comm.plugin.apk;

import com.qq.e.comm.plugin.model.LimitStatusInfo;
import com.qq.e.comm.plugin.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's install-check reporter: saves a report item with the check step
 * (0 started, 1 not installed), the ad type and the package looked for.
 */
public class ApkCheckReporter {

    public static void report(int step, int adType, LimitStatusInfo info) {
        JSONObject item = new JSONObject();
        try {
            item.put("apkCheck", step);
            item.put("adType", adType);
            item.put("pkg", info == null ? null : info.getPackageName());
        } catch (JSONException ignored) {
        }
        ReportManager.save(item);
    }
}
