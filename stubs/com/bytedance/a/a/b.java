// Plain stand-in for one of the ByteDance ad SDK's event-parameter enums (app.track.event.model uses it).
package com.bytedance.a.a;

public enum b {
    NO_VALUE;

    public String a() {
        return name();
    }
}
