// Small working replacement for the OneTrack SDK's API event (missing from the tree): the values
// EventPayload.buildApiEvent reads from it.
package com.xiaomi.onetrack.api;

public class ApiEvent {
    private final String eventName;
    private final String accountId;
    private final String accountType;
    private final long timestamp;
    private final String channel;
    private final String appId;

    public ApiEvent(String eventName, String accountId, String accountType, long timestamp, String channel, String appId) {
        this.eventName = eventName;
        this.accountId = accountId;
        this.accountType = accountType;
        this.timestamp = timestamp;
        this.channel = channel;
        this.appId = appId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }
}
