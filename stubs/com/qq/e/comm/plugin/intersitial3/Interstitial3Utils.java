package com.qq.e.comm.plugin.intersitial3;

/**
 * Stand-in for the Tencent ad plugin's interstitial helpers: no placement asks for the original MRAID script.
 */
public class Interstitial3Utils {

    public static boolean useOriginalMraidJs(String posId) {
        return false;
    }
}
