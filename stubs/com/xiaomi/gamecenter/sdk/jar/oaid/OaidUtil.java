package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

/**
 * Plain stand-in for the game-center SDK's OAID reader (a device service): none is found. The tree's
 * own reader, com.xiaomi.onetrack.util.oaid.OaidManager, does this work once it is built.
 */
public final class OaidUtil {
    private static final OaidUtil INSTANCE = new OaidUtil();

    public static OaidUtil getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        return null;
    }
}
