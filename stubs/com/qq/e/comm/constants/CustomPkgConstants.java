package com.qq.e.comm.constants;

/**
 * Stand-in for the Tencent ad SDK's CustomPkgConstants: the names of an app's own replacements for the SDK's
 * Activities and download Service. This app declares none, so each is null and the SDK's names apply.
 */
public class CustomPkgConstants {

    public static String getLandscapeADActivityName() {
        return null;
    }

    public static String getPortraitADActivityName() {
        return null;
    }

    public static String getADActivityName() {
        return null;
    }

    public static String getDownLoadServiceName() {
        return null;
    }

    public static String getRewardvideoPortraitADActivityName() {
        return null;
    }

    public static String getRewardvideoLandscapeADActivityName() {
        return null;
    }
}
