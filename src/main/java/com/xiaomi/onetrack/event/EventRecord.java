/*
 * Holds one event's identifiers, content, type, send status and timestamp, read and written
 * through getters and setters. The string fields start as empty strings except eventId, which
 * starts null, and status starts at STATE_PENDING. isValid is the only logic: it requires a
 * non-empty eventId, packageName and appKey, and ignores content, type, timestamp and status.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    private static final String unset = null;

    /**
     * setStatus does not check its argument, so status can hold values outside these three.
     */
    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;

    private String packageName = "";
    private String appKey = "";
    private String content = "";
    private int type = 0;
    private int status = STATE_PENDING;

    private String eventId;

    private long timestamp;

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getStatus() {
        return status;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty. Records never given an eventId, or given
     * a null package name or app key through the setters, are therefore invalid.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(this.eventId) && !TextUtils.isEmpty(this.packageName) && !TextUtils.isEmpty(this.appKey);
        } catch (Exception e) {
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 49) + e.getMessage());
            // A failure during the check is logged and reported as invalid rather than thrown.
            return false;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


}
