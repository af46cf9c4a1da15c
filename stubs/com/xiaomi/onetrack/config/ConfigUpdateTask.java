// Small working replacement for the OneTrack SDK's common config refresh task (missing from the tree).
package com.xiaomi.onetrack.config;

public class ConfigUpdateTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.updateIfNeeded();
    }
}
