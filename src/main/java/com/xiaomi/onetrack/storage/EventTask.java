/*
 * Runnable that saves one event through its owning store, adds it to the cleanup store's queue,
 * logs its trace id and extras, and then asks the upload manager to schedule an upload at the
 * event's priority.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

public class EventTask implements Runnable {

    public final EventStore owner;
    public final EventPayload event;

    public EventTask(EventStore owner, EventPayload event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        // The steps run in order, so the event is queued and an upload is requested only after the
        // insert returns; any exception is logged and swallowed, and it skips every step after it.
        try {
            EventStore.doInsert(owner, event);
            com.xiaomi.onetrack.cleanup.EventStore.getInstance().enqueue(event);
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 233) + event.getTraceId() + Base64DecryptUtils.decrypt(new byte[]{}, 252) + event.getExtras().toString());
            int priority = event.getPriority();
            UploadManager.getInstance().postUpload(priority, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 102), e);
        }
    }
}
