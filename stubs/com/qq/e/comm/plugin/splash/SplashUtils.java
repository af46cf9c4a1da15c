package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.plugin.ad.AdType;

/**
 * Stand-in for the Tencent ad plugin's splash helpers: whether a load is for a splash ad.
 */
public class SplashUtils {

    public static boolean isSplashAd(AdContext context) {
        return context != null && context.getAdTypeValue() == AdType.SPLASH.getValue();
    }
}
