// Small working replacement for the OneTrack SDK's cloud config request task (missing from the tree): requests the
// named config and then lets a later upload response ask for it again.
package com.xiaomi.onetrack.config;

public class ConfigFetchTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String name;

    public ConfigFetchTask(CloudConfigManager.ConfigHandler handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    @Override
    public void run() {
        CloudConfigManager.requestConfigIfExpired(name);
        CloudConfigManager.getEnabledMap().remove(name);
    }
}
