package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.res.Configuration;

/** Stand-in for the game-center SDK's screen-change events of the float window. */
public interface FloatConfigCallback {
    void onLayoutChanged(int layoutSize);

    void onConfigurationChanged(Configuration newConfig);

    void onSizeChanged(int windowSize);
}
