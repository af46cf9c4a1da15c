package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the Tencent ad plugin's ad request context: placement, ad type and report mode of one load.
 */
public class AdContext {

    public String posId;
    public int adTypeValue;
    public int reportMode;
    public boolean loadOldVideoModule;

    public String getPosId() {
        return posId;
    }

    public int getAdTypeValue() {
        return adTypeValue;
    }

    public int getReportMode() {
        return reportMode;
    }

    public boolean isLoadOldVideoModule() {
        return loadOldVideoModule;
    }
}
