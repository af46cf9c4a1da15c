/*
 * Builds an event payload from a JSON string and expands an array inside one nested object into a
 * list of EventRecord. The constructor sets the name and ids, and stores the current time through
 * setDuration. It keeps the whole root object as extras and reads a priority from ConfigManager2,
 * defaulting to 0. It then parses the array and finally removes that array's key from the nested
 * object. Because that object belongs to the stored root, the removal also drops the array from
 * the extras. Any failure in the constructor is logged and swallowed, leaving later fields unset
 * and the event list null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventPayload {
    private static final String defaultTag = null;
    /**
     * Stays null unless parseEvents finds a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String eventId, String traceId, String json) {
        try {
            this.setEventName(eventName);
            this.setTraceId(traceId);
            this.setEventId(eventId);
            this.setDuration(System.currentTimeMillis());
            JSONObject root = new JSONObject(json);
            // getJSONObject throws when the key is missing or not an object, which skips
            // setExtras, priority and parsing entirely.
            JSONObject data = root.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 108));
            this.setExtras(root);
            int priority = ConfigManager2.getInstance().getIntValue(eventName, traceId, Base64DecryptUtils.decrypt(new byte[]{}, 160), 0);
            this.setPriority(priority);
            this.parseEvents(data);
            // Has to run after parseEvents, since it deletes the very key parseEvents reads.
            this.stripEventsKey(data);
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 153) + e.toString());
        }

    }

    private void stripEventsKey(JSONObject data) {
        if (data != null) {
            if (data.has(EventKeys.extra)) {
                data.remove(EventKeys.extra);
            }

        }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    /**
     * Each non-empty array item becomes one record. The record's package name is this batch's
     * event name, its content is the trace id, its timestamp is the duration value, its app key is
     * the event id, and its event id is the item text.
     */
    public void parseEvents(JSONObject data) {
        if (data != null) {
            try {
                JSONArray array = data.optJSONArray(EventKeys.extra);
                if (array != null && array.length() > 0) {
                    ArrayList<EventRecord> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); ++i) {
                        // optString turns non-string elements into their text form, so numeric
                        // items also become records.
                        String item = array.optString(i);
                        if (!TextUtils.isEmpty(item)) {
                            // Matching items get a unique random suffix
                            if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 102)) && !item.contains(HexDecryptUtils.decrypt(new byte[]{}, 40))) {
                                // Items matching the outer test always get a fresh UUID appended;
                                // this test only picks which of two separators goes before it.
                                if (item.contains(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                                    item = item + HexDecryptUtils.decrypt(new byte[]{}, 69) + UUID.randomUUID().toString();
                                } else {
                                    item = item + Base64DecryptUtils.decrypt(new byte[]{}, 239) + UUID.randomUUID().toString();
                                }
                            }

                            EventRecord record = new EventRecord();
                            record.setPackageName(this.getEventName());
                            record.setContent(this.getTraceId());
                            record.setTimestamp(this.getDuration());
                            record.setAppKey(this.getEventId());
                            record.setEventId(item);
                            list.add(record);
                        }
                    }

                    // Assigned only after the loop finishes, so an array whose items are all empty
                    // yields an empty list rather than null.
                    this.events = list;
                }
            } catch (Throwable t) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 55) + t.getMessage());
            }

        }
    }
}
