/*
 * Runs posted tasks in order on one lazily started background HandlerThread shared by the whole
 * process. Each post logs the calling thread id, and so does the first creation of the thread.
 * post() always calls ensureHandler() first, so callers need no setup.
 */
package com.xiaomi.onetrack.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggingHandlerThread {
  private static final String tag = HexDecryptUtils.decrypt(new byte[] {  }, 87);
  private static Handler handler;
  private static String threadName = Base64DecryptUtils.decrypt(new byte[] {  }, 19);

  public static void post(Runnable paramRunnable)
  {
    Log.d(HexDecryptUtils.decrypt(new byte[] {  }, 18), HexDecryptUtils.decrypt(new byte[] {  }, 72) + Thread.currentThread().getId());

    ensureHandler();
    handler.post(paramRunnable);
  }

  public static void ensureHandler()
  {
    // Double-checked creation: the unlocked test skips the lock once the handler exists, and the
    // second test inside the lock stops two racing callers from starting two threads.
    if (handler == null) {
        synchronized (LoggingHandlerThread.class) {
            if ( handler == null)
            {
                Log.d(HexDecryptUtils.decrypt(new byte[] {  }, 149), Base64DecryptUtils.decrypt(new byte[] {  }, 207) + Thread.currentThread().getId());

                HandlerThread localHandlerThread = new HandlerThread(threadName);
                localHandlerThread.start();
                // The Handler is bound to the new thread's Looper, so every posted Runnable
                // executes there and not on the caller's thread.
                handler = new Handler(localHandlerThread.getLooper());
            }
        }
    }
  }
}
