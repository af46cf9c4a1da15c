package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Plain stand-in for the game-center SDK's statistics service: it logs what would be sent. */
public final class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    private static final String TAG = "DataCollect";

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackNum(OneTrackNumBean bean) {
        Logger.d(TAG, "num " + bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        Logger.d(TAG, "click " + bean);
    }

    public void trackPV(OneTrackEventBean bean) {
        Logger.d(TAG, "pv " + bean);
    }

    public void updateFuid(String fuid) {
        Logger.d(TAG, "fuid " + fuid);
    }
}
