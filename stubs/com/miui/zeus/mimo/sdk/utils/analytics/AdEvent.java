// Plain stand-in for the MiMo ad SDK's tracked ad events.
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    VIEW, CLICK, CLOSE, VIDEO_START, VIDEO_PAUSE, VIDEO_FINISH;

    public int value() {
        return ordinal();
    }
}
