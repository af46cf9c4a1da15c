/*
 * Each method reads the given context's display metrics on every call; nothing is cached.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;

/**
 * Screen size and dp/px conversion from the context's display metrics.
 */
public class ScreenUtil {

    /**
     * Rounds to the nearest whole dp: at density 2.75, 100 px gives 36.36, which rounds to 36.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
