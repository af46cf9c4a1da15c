package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the Tencent ad plugin's placement: its id and ad type.
 */
public class PlacementInfo {

    public String posId;
    public AdType adType;

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
