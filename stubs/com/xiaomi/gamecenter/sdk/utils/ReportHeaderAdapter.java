package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Stand-in for the game-center SDK's header hook: the data SDK asks it to refresh the report header. */
class ReportHeaderAdapter implements DataSDK.HeaderAdapter {
    @Override
    public void refreshHeader() {
        ReportData.access$100();
    }
}
