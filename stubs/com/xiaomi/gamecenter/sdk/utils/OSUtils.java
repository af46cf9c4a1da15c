package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.i;

/** Small working replacement for the game-center SDK's ROM detection. */
public final class OSUtils {
    private static final String MIUI_VERSION_PROPERTY = "ro.miui.ui.version.name";

    private OSUtils() {
    }

    public enum ROM {
        MIUI, OTHER;

        public int getBaseVersion() {
            return -1;
        }

        public String getVersion() {
            String version = i.a(MIUI_VERSION_PROPERTY);
            return TextUtils.isEmpty(version) ? null : version;
        }
    }

    public static ROM getRom() {
        return TextUtils.isEmpty(i.a(MIUI_VERSION_PROPERTY)) ? ROM.OTHER : ROM.MIUI;
    }
}
