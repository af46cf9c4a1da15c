// Small working replacement for the OneTrack SDK's URL queue insert (missing from the tree): stores each
// tracking URL that an event.EventBatch carries; other events carry none.
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;

public class InsertTask implements Runnable {
    public final EventStore store;
    public final EventPayload payload;

    public InsertTask(EventStore store, EventPayload payload) {
        this.store = store;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (payload instanceof EventBatch && ((EventBatch) payload).getEvents() != null) {
            for (EventRecord record : ((EventBatch) payload).getEvents()) {
                EventStore.insert(store, record);
            }
        }
    }
}
