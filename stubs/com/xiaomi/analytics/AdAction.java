// Plain stand-in for an ad event of the Xiaomi analytics service: an event, the ad slot and the monitor urls.
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class AdAction extends Action {
    final String slot;
    final List<String> monitors = new ArrayList<>();

    AdAction(String slot, String event) {
        super(event);
        this.slot = slot;
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitors.addAll(urls);
        return this;
    }

    @Override
    public String toString() {
        return (slot == null ? "" : slot + " ") + super.toString() + (monitors.isEmpty() ? "" : " " + monitors);
    }
}
