/*
 * Runs uploads on a dedicated background thread through a lazily created singleton. The first
 * getInstance call does all setup: it starts a HandlerThread, binds a WorkHandler to its looper
 * and registers a broadcast receiver. A message with what 10 rechecks connectivity and, if the
 * device is connected, queues an upload one second later; any other message runs
 * ReportUploader.upload directly, so uploads are serialized on the one worker thread. Scheduling
 * removes any earlier message of the same type first, keeping at most one of each pending.
 */
package com.xiaomi.onetrack.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;

public class TaskScheduler {
    private static final String TAG = null;
    private static final int MSG_CHECK_NET = 10;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile TaskScheduler sInstance;
    /**
     * The receiver is created during field initialization, before the constructor assigns
     * mHandler.
     */
    private BroadcastReceiver mReceiver = new NetworkReceiver(this);
    private WorkHandler mHandler;

    public static TaskScheduler getInstance() {
        if (sInstance == null) {
            synchronized (TaskScheduler.class) {
                if (sInstance == null) {
                    sInstance = new TaskScheduler();
                }
            }
        }
        return sInstance;
    }

    private TaskScheduler() {
        // The thread is started before getLooper is read, because a HandlerThread has no looper
        // until it runs.
        HandlerThread worker = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 175));
        worker.start();
        this.mHandler = new WorkHandler(worker.getLooper());
        // With a null context the scheduler still works but no receiver is registered;
        // registration exceptions are logged and swallowed.
        registerReceiver(AppContext.getContext());
    }

    public static WorkHandler getHandler(TaskScheduler scheduler) {
        return scheduler.mHandler;
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 174));
            context.registerReceiver(this.mReceiver, filter);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 11) + e);
        }
    }

    public void triggerUpload() {
        // Type 0 is the upload message, and its delay comes from
        // SwitchManager.getRetryInterval(0), so the upload does not necessarily run at once.
        this.mHandler.schedule(0);
    }

    public static final class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        public void schedule(int delayMsgType) {
            // If a message of this type is already queued, the request is only logged, so repeated
            // triggers do not push the pending upload further back.
            if (!hasMessages(delayMsgType)) {
                long delay = SwitchManager.getRetryInterval(delayMsgType);
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 46) + delayMsgType + HexDecryptUtils.decrypt(new byte[]{}, 63) + delay);
                scheduleMessage(delayMsgType, delay);
                return;
            }
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 32) + delayMsgType);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 115) + msg.what);
            // Message 10 only re-checks connectivity and then schedules an upload
            if (msg.what == 10) {
                boolean processed = NetworkUtils.isNetworkConnected();
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 151) + processed);
                if (processed) {
                    // This path bypasses the hasMessages check in schedule, so a pending upload is
                    // replaced and moved to one second from now.
                    scheduleMessage(0, 1000L);
                }
                return;
            }
            // Every other type, including 0, runs the upload synchronously on the worker thread,
            // and later messages wait until it returns.
            ReportUploader.upload();
        }

        public void cancelAll() {
            // A null token removes every pending message and callback, whatever its type.
            removeCallbacksAndMessages(null);
        }

        private void scheduleMessage(int msgType, long delay) {
            // Removing first keeps at most one pending message per type; two calls with delays
            // 5000 and 1000 leave only the 1000 ms message.
            removeMessages(msgType);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 173) + msgType + HexDecryptUtils.decrypt(new byte[]{}, 188) + delay);
            sendEmptyMessageDelayed(msgType, delay);
        }
    }
}
