// Plain stand-in for the MiMo ad SDK's click areas of an ad view (kept on each view as a tag).
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE, TYPE_VIDEO, TYPE_BUTTON, TYPE_SUMMARY, TYPE_ADMARK, TYPE_FORWARD, TYPE_OTHER;

    public String getTag() {
        return name();
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.name().equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }
}
