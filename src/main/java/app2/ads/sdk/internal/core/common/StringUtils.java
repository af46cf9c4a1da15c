/*
 * Null-safe string helpers: nullToEmpty turns null into "", and isNotEmpty is false for both null
 * and "".
 */
package app2.ads.sdk.internal.core.common;

import android.text.TextUtils;

public final class StringUtils {
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
