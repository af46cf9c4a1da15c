package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** Small working replacement for the game-center SDK's view helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The float window's extra layers live in the activity's content here, so this is removeFromParent. */
    public static void removeFromWindow(View view) {
        removeFromParent(view);
    }
}
