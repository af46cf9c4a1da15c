// Small working replacement for the OneTrack SDK's session holder (missing from the tree): one id per process.
package com.xiaomi.onetrack.util;

import java.util.UUID;

public class SessionHelper {
    private static final SessionHelper INSTANCE = new SessionHelper();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionHelper getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
