package com.qq.e.comm.plugin.intersitial2;

/**
 * Stand-in for the Tencent ad plugin's interstitial ad support check: its renderer is the ad service's and
 * is not part of this build, so no placement has it.
 */
public class InterstitialSupport {

    public static boolean isSupported(String posId) {
        return false;
    }
}
