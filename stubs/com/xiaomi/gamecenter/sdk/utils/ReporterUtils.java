package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Plain stand-in for the game-center SDK's event reporter: it logs what would be sent. */
public final class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int event) {
        Logger.d("Reporter", "event " + event);
    }
}
