// Small working replacement for the OneTrack SDK's log-upload callback (missing from the tree).
package com.xiaomi.onetrack.api;

public interface UploadCallback {
    void onLog(String tag, String message);
}
