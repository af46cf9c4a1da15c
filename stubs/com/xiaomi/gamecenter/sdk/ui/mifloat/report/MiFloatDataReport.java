package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Plain stand-in for the game-center SDK's float-ball statistics: it logs what would be sent. */
public final class MiFloatDataReport {
    private MiFloatDataReport() {
    }

    public static void recordMenuShow() {
        Logger.d("MiFloatData", "menu shown");
    }

    public static void reportFloatShow() {
        Logger.d("MiFloatData", "ball shown");
    }
}
