// Small working replacement for the OneTrack SDK's event store receiver (missing from the tree): hands each
// broadcast to IntentTask off the main thread.
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionDispatcher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LoggingHandlerThread.post(new IntentTask(this, intent));
    }
}
