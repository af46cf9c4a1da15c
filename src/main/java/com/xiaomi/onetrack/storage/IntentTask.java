/*
 * Runnable that handles a broadcast intent. When the intent's action matches either of two
 * compared actions, it logs, asks the upload manager for an upload, and also triggers the task
 * scheduler's upload.
 */
package com.xiaomi.onetrack.storage;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.util.Logger2;

public class IntentTask implements Runnable {

    public final ActionDispatcher dispatcher;
    public final Intent intent;

    public IntentTask(ActionDispatcher dispatcher, Intent intent) {
        this.dispatcher = dispatcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 38))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 209))) {

            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 35));

            // Priority starts at 2 and becomes 0 only when the action equals a third compared
            // string; for any other matching action, 2 is passed to postUpload unchanged.
            int priority = 2;
            if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 123))) {
                priority = 0;
            }
            UploadManager.getInstance().postUpload(priority, false);

            TaskScheduler.getInstance().triggerUpload();
        }
    }
}
