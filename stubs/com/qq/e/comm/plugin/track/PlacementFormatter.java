package com.qq.e.comm.plugin.track;

import com.qq.e.comm.plugin.ad.PlacementInfo;

/**
 * Stand-in for the Tencent ad plugin's placement formatter: "posId_adType" for a report.
 */
public class PlacementFormatter {

    public static String format(PlacementInfo placement) {
        if (placement == null) {
            return "";
        }
        return placement.getPosId() + "_" + (placement.getAdType() == null ? "" : placement.getAdType().getValue());
    }
}
