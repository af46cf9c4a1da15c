/*
 * Triggers reports by handing a URL to HttpRequestUtil.sendGetRequest. The URL is taken either
 * from a context JSON object or from an AdItem.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

/**
 * 上报工具类。
 */
public class ReportUtil {

    /**
     * 根据adCtxExp中的上报URL信息进行上报.
     */
    public static void reportByContext(AdContext context, JSONObject adCtxExp) {
        if(context == null || adCtxExp == null) {
            return;
        }
        // Report mode 1 suppresses the context report; every other mode sends it.
        if (context.getReportMode() != 1) {
            reportUrl(adCtxExp.optString(Base64DecryptUtils.decrypt(new byte[]{}, 212)));
        }
    }

    /**
     * 根据Item中的上报URL信息进行上报.
     */
    public static void reportByItem(AdItem item) {
        if(item == null) {
            return;
        }
        if(item.shouldReport()) {
            reportUrl(item.getReportUrl());
        }
    }

    /**
     * 对指定URL进行上报，URL为空时不处理
     */
    public static void reportUrl(String reportUrl) {
        // Null or empty URLs are dropped without a request, including the empty string optString
        // returns for a missing key.
        if (!TextUtils.isEmpty(reportUrl)) {
            HttpRequestUtil.sendGetRequest(reportUrl, true);
        }
    }
}
