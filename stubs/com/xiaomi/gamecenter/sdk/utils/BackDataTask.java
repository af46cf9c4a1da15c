package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the game-center SDK's report task (run on ReportData's thread): it logs the event. */
class BackDataTask implements Runnable {
    private final String[] fields;
    private final List<ItemBean> items;

    BackDataTask(String refIdPos, String originalId, String page, String elementType, String elementId, String elementPos,
       String position, List<ItemBean> items) {
        this.fields = new String[]{refIdPos, originalId, page, elementType, elementId, elementPos, position};
        this.items = items;
    }

    @Override
    public void run() {
        Logger.d(ReportData.TAG, "BackDataTask " + Arrays.toString(fields) + " items=" + (items == null ? 0 : items.size()));
    }
}
