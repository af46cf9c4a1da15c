// Small working replacement for the OneTrack SDK's upload receiver (missing from the tree). It is registered on
// the upload handler's thread and runs ScheduleTask there.
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UploadReceiver extends BroadcastReceiver {
    public final UploadHandler handler;

    public UploadReceiver(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new ScheduleTask(this).run();
    }
}
