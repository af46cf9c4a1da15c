// Plain stand-in for an event of the Xiaomi analytics service: an event name and its parameters.
package com.xiaomi.analytics;

import org.json.JSONObject;

public class Action {
    final String event;
    final JSONObject params = new JSONObject();

    Action(String event) {
        this.event = event;
    }

    public Action addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public Action addParam(String key, int value) { return addParam(key, (Object) value); }
    public Action addParam(String key, long value) { return addParam(key, (Object) value); }
    public Action addParam(String key, boolean value) { return addParam(key, (Object) value); }
    public Action addParam(String key, String value) { return addParam(key, (Object) value); }

    @Override
    public String toString() {
        return event + " " + params;
    }
}
