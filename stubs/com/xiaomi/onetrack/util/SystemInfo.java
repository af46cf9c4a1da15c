// Small working replacement for the OneTrack SDK's system facts (missing from the tree), from Build and Locale.
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import java.util.Locale;

public class SystemInfo {
    private static final String REGION_PROPERTY = "ro.product.locale.region";

    // whether the system itself states a region
    public static boolean isRegionKnown() {
        return !TextUtils.isEmpty(SystemProperties.get(REGION_PROPERTY));
    }

    public static boolean isInternational() {
        return !"CN".equalsIgnoreCase(getRegion());
    }

    public static String getRegion() {
        String region = SystemProperties.get(REGION_PROPERTY);
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsType() {
        return "Android";
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
