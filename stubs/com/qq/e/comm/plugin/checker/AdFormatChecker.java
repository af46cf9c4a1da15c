package com.qq.e.comm.plugin.checker;

import android.content.Context;

import com.qq.e.comm.plugin.model.AdItem;

/**
 * Stand-in for the Tencent ad plugin's ad-format support checks (also named format.AdFormatChecker in the
 * plugin code). The formats' players are the ad service's and are not part of this build: none is supported.
 */
public class AdFormatChecker {

    public static boolean isSupported(String format, Context context, String posId) {
        return false;
    }

    public static boolean isPrimaryFormat(AdItem item) {
        return false;
    }

    public static boolean isSecondaryFormat(AdItem item) {
        return false;
    }
}
