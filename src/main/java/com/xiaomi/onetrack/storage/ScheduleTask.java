/*
 * Runnable that asks the receiver's upload handler to start and then, only if the network is
 * connected, queues one delayed upload message for each of the event types 0, 1 and 2. Each delay
 * comes from the switch configuration for that type.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class ScheduleTask implements Runnable {

    public final UploadReceiver receiver;

    public ScheduleTask(UploadReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.handler.start();
        try {
            boolean connected = NetworkUtils.isNetworkConnected();
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{-70, -54, -90, -55, -88, -52, -104, -15, -100, -7, -117}, 239) , HexDecryptUtils.decrypt(new byte[]{}, 221) + connected);
            if (connected) {
                int[] events = new int[]{0, 1, 2};
                for (int event : events) {
                    int interval = SwitchManager.getRetryInterval(event);
                    // A type that already has a pending message keeps it, so repeated runs never
                    // stack duplicate uploads.
                    if (!receiver.handler.hasMessages(event)) {
                        receiver.handler.sendEmptyMessageDelayed(event, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from the network check or scheduling are logged and swallowed, so run
            // never throws.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 167) + e);
        }
    }
}
