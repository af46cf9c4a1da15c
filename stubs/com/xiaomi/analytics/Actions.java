// Plain stand-in for the Xiaomi analytics service's event factory.
package com.xiaomi.analytics;

public final class Actions {
    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String slot, String event) {
        return new AdAction(slot, event);
    }

    public static Action newCustomAction() {
        return new Action("custom");
    }
}
