// Small working replacement for the OneTrack SDK's log write task (missing from the tree).
package com.xiaomi.onetrack.storage;

public class LogWriteTask implements Runnable {
    public final String tag;
    public final String content;

    public LogWriteTask(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    @Override
    public void run() {
        LocalLogStore.writeLog(tag, content);
    }
}
