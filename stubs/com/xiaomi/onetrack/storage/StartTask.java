// Small working replacement for the OneTrack SDK's upload start task (missing from the tree): refreshes the common
// config (the upload intervals), one run at a time.
package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.config.ConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class StartTask implements Runnable {
    public final UploadHandler handler;

    public StartTask(UploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AtomicBoolean running = UploadHandler.getRunning(handler);
        if (running.compareAndSet(false, true)) {
            try {
                ConfigManager.updateIfNeeded();
            } finally {
                running.set(false);
            }
        }
    }
}
