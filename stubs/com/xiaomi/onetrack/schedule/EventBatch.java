// Small working replacement for the OneTrack SDK's URL batch holder (missing from the tree): the rows that
// cleanup.EventStore.loadBatch read, and whether the table had no more.
package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.ArrayList;

public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> events;
    public final boolean isComplete;

    public EventBatch(int count, ArrayList<EventRecord> events, boolean isComplete) {
        this.count = count;
        this.events = events;
        this.isComplete = isComplete;
    }
}
