package com.qq.e.comm.plugin.action;

import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdItem;

/**
 * Stand-in for the Tencent ad plugin's ad item with an app action: the package the action needs, the
 * advertiser, the action's error code and whether this is the final check.
 */
public class ActionInfo extends AdItem {

    public String noValidPkg;
    public String advId;
    public int errorCode;
    public boolean finalCheck;

    public String getNoValidPkg() {
        return noValidPkg;
    }

    public String getAdvId() {
        return advId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isFinalCheck() {
        return finalCheck;
    }

    public AdInfo getAdData() {
        return adInfo;
    }
}
