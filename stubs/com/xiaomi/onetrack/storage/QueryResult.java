// Small working replacement for the OneTrack SDK's event batch holder (missing from the tree): the events that
// storage.EventStore.queryBatch read, their row ids, and whether it was the last batch of the priority.
package com.xiaomi.onetrack.storage;

import org.json.JSONArray;

import java.util.ArrayList;

public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
