package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the Tencent ad plugin's ad item (also named ad.AdItem in the plugin code): one ad of a
 * response as the plugin's helpers read it.
 */
public class AdItem {

    public String id;
    public String posId;
    public String placementId;
    public String bundle;
    public int adType;
    public String typeKey;
    public int type;
    public boolean video;
    public int width;
    public int height;
    public AdInfo adInfo;
    public int sourceType;
    public Object serviceId = this;
    public String extraJson;
    public String reportUrl;
    public LimitStatusInfo limitStatusInfo;
    public String biddingEventUrl;
    public String biddingResultUrl;

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getBundle() {
        return bundle;
    }

    public int getAdType() {
        return adType;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public int getType() {
        return type;
    }

    public boolean isVideo() {
        return video;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Object getServiceId() {
        return serviceId;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public boolean shouldReport() {
        return reportUrl != null;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public LimitStatusInfo getLimitStatusInfo() {
        return limitStatusInfo;
    }

    public String getBiddingEventUrl() {
        return biddingEventUrl;
    }

    public String getBiddingResultUrl() {
        return biddingResultUrl;
    }
}
