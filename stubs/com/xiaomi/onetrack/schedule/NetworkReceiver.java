// Small working replacement for the OneTrack SDK's connectivity receiver (missing from the tree): asks the
// scheduler to check the network (message 10).
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    public final TaskScheduler scheduler;

    public NetworkReceiver(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskScheduler.getHandler(scheduler).sendEmptyMessage(10);
    }
}
