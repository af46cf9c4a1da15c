package com.qq.e.comm.plugin.report;

import android.util.Log;

import com.qq.sdk.comm.plugin.util.LoopTask;
import com.qq.sdk.comm.plugin.util.ThreadPools;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the Tencent ad plugin's report queue. Report items are saved here; init() runs the plugin's
 * LoopTask every minute, which sends the saved items (real-time ones first). The ad service's report
 * server is not part of this build, so a sent item is written to the log and leaves the queue.
 */
public class ReportManager {

    public static final long LOOP_SECONDS = 60;

    public static final List<JSONObject> savedItems = new ArrayList<>();

    private static ScheduledFuture<?> loop;

    public static synchronized void init() {
        if (loop == null) {
            loop = ThreadPools.scheduler.scheduleWithFixedDelay(new LoopTask(), LOOP_SECONDS, LOOP_SECONDS, TimeUnit.SECONDS);
        }
    }

    public static void save(JSONObject item) {
        synchronized (savedItems) {
            savedItems.add(item);
        }
    }

    public static void prepReports() {
    }

    public static void sendSavedItems(boolean realTime) {
        synchronized (savedItems) {
            Iterator<JSONObject> it = savedItems.iterator();
            while (it.hasNext()) {
                JSONObject item = it.next();
                if (!realTime || item.optBoolean("now")) {
                    Log.i("ReportManager", "report " + item);
                    it.remove();
                }
            }
        }
    }
}
