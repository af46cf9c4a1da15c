package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

/**
 * Joins strings with a separator, and tests a string's start and end.
 */
public class TextFormatter {

    public static String append(String base, String separator, String other) {
        return base + separator + other;
    }

    public static boolean matches(String str, String start, String end) {
        return !TextUtils.isEmpty(str) && str.startsWith(start) && str.endsWith(end);
    }
}
