package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the Tencent ad plugin's ad types (also named base.AdType in the plugin code). The service's
 * own numbers are not in this build; each type has its own.
 */
public enum AdType {
    SPLASH(1),
    UNIFIED_BANNER(2),
    Banner2(3),
    UNIFIED_INTERSTITIAL(4),
    INTERSTITIAL3(5),
    UNIFIED_INTERSTITIAL_FULLSCREEN(6),
    INTERSTITIAL3_FULL(7),
    REWARDVIDEOAD(8),
    REWARDVIDEOAD2(9),
    NATIVEEXPRESSAD(10),
    NATIVEUNIFIEDAD(11),
    EXPRESS2(12);

    public final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }
}
