// Small working replacement for the OneTrack SDK's location holder (missing from the tree). The app hands the SDK
// no location, so there is none to report.
package com.xiaomi.onetrack.util;

public class LocationInfo {
    private String location = "";

    public String getLocation() {
        return location;
    }
}
