/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread
 * shared by every caller. The thread and its Handler are created on the first post and then
 * reused.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class WorkerExecutor {
    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 18);
    private static final String label = HexDecryptUtils.decrypt(new byte[]{}, 56);

    // Starts the background thread on first use
    private static void ensureHandler() {
        // The outer check skips locking once the handler exists. The inner recheck stops two
        // threads that both saw null from starting two threads.
        if (handler == null) {
            synchronized (WorkerExecutor.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    // Binding the Handler to the new thread's looper makes posted work run there
                    // instead of on the caller's thread.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }

    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Tasks run sequentially, so a slow one delays every later post.
        handler.post(runnable);
    }
}
