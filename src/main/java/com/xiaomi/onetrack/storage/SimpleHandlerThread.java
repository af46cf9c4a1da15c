/*
 * Same single background-thread pattern without logging: the first post() starts a HandlerThread
 * under the class lock, and every later Runnable is queued on that thread's Looper and run one
 * after another.
 */
package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class SimpleHandlerThread {

  private static String threadName = HexDecryptUtils.decrypt(new byte[] {  }, 102);
  private static Handler handler;
  private static final String tag = Base64DecryptUtils.decrypt(new byte[] {  }, 58);

  private static void ensureHandler() {
    // The fast path skips locking once the handler exists; the recheck inside the lock keeps
    // concurrent first calls from creating a second thread.
    if (handler != null) return;
    synchronized (SimpleHandlerThread.class) {
        if (handler == null) {
            HandlerThread localHandlerThread = new HandlerThread(threadName);
            localHandlerThread.start();
            handler = new Handler(localHandlerThread.getLooper());
        }
    }
  }

  public static void post(Runnable paramRunnable) {
    ensureHandler();
    handler.post(paramRunnable);
  }
}
