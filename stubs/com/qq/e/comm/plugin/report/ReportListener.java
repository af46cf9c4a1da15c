package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's report context: which placement, ad type and ad a report is about.
 */
public class ReportListener {

    private String posId;
    private AdType adType;
    private String adId;
    private JSONObject adData;

    public static ReportListener from(AdItem item) {
        ReportListener listener = new ReportListener();
        if (item != null) {
            listener.posId = item.getPosId();
            listener.adId = item.getId();
        }
        return listener;
    }

    public ReportListener setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ReportListener setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public ReportListener setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public ReportListener setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    /** A report item about this context, which the report layer fills in. */
    public static JSONObject toItem(ReportListener listener) {
        JSONObject item = new JSONObject();
        if (listener != null) {
            try {
                item.put("posId", listener.posId);
                item.put("adType", listener.adType == null ? null : listener.adType.getValue());
                item.put("adId", listener.adId);
                item.put("adData", listener.adData);
            } catch (JSONException ignored) {
            }
        }
        return item;
    }
}
