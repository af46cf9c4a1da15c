package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Stand-in for the game-center SDK's anti-addiction report task: it logs the event. */
class AntiDataTask implements Runnable {
    private final long anti;
    private final String message;
    private final String code;

    AntiDataTask(long anti, String message, String code) {
        this.anti = anti;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        Logger.d(ReportData.TAG, "anti " + anti + " " + code + " " + message);
    }
}
