// Small working replacement for the OneTrack SDK's cloud config parse task (missing from the tree).
package com.xiaomi.onetrack.config;

import java.util.ArrayList;

public class ResponseParseTask implements Runnable {
    public final String data;

    public ResponseParseTask(String data) {
        this.data = data;
    }

    @Override
    public void run() {
        CloudConfigManager.parseResponse(data, new ArrayList<String>());
    }
}
