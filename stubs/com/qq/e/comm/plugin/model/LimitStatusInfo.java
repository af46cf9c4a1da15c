package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the Tencent ad plugin's limits of an ad: show-count bounds, the validity filter switch and
 * the app package it is about.
 */
public class LimitStatusInfo {

    public int showMaxCount;
    public int showMinHourCount;
    public boolean validityFilterOn;
    public String packageName;

    public int getShowMaxCount() {
        return showMaxCount;
    }

    public int getShowMinHourCount() {
        return showMinHourCount;
    }

    public boolean isValidityFilterOn() {
        return validityFilterOn;
    }

    public String getPackageName() {
        return packageName;
    }
}
