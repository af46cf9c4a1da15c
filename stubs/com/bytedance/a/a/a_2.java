// Plain stand-in for one of the ByteDance ad SDK's event-parameter enums (app.track.event.model uses it).
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    public String a() {
        return name();
    }
}
