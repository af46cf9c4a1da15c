package com.qq.sdk.comm.plugin.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * The plugin's worker threads: a scheduler for timed work and a pool for background work.
 */
public class ThreadPools {

    public static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "plugin-worker");
            thread.setDaemon(true);
            return thread;
        }
    };

    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(DAEMON);

    public static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(DAEMON);
}
