package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;

/** Small working replacement for the game-center SDK's screen helpers (no navigation bar or IR notch known). */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasNavigationBar(Context context) {
        return false;
    }

    public static boolean isIrEnabled(Context context) {
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        return 0;
    }

    public static boolean isNavigationBarOnSide(Context context) {
        return false;
    }

    public static void correctScreenSize(Context context) {
    }

    public static void updateDisplayInfo(Context context) {
    }
}
