/*
 * A Runnable that logs the pending events in debug mode and then passes the list to
 * ConfigManager2.writeEntries for its manager.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventWriteTask implements Runnable {
    public final ConfigManager2 manager;

    /**
     * A raw ArrayList held by reference as passed in, so changes made by the caller before run are
     * seen.
     */
    public final ArrayList events;

    public EventWriteTask(ConfigManager2 manager, ArrayList events) {
        this.manager = manager;
        this.events = events;
    }

    @Override
    public void run() {
        if (Logger2.debugMode) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 46) + events);
        }
        ConfigManager2.writeEntries(manager, events);
    }

}
