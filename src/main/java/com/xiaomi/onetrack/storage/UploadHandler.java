/*
 * Drives event uploads on a looper thread. Each message's what value is an event type handed to
 * the upload manager, and the reserved value 1000 marks a retry. A failed upload queues one retry,
 * and the retry delay doubles on each further failure until an upload succeeds, which resets it.
 * While a retry is pending, schedule ignores new requests, so retries and regular uploads do not
 * compete. The constructor registers a broadcast receiver whose callbacks run on this handler's
 * looper.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_SHORT = 5 * 1000;
    private static final int DELAY_MEDIUM = 15 * 1000;
    private static final int MAX_DELAY = 20 * 60 * 1000;

    /**
     * The retry marker must stay distinct from the event type numbers (ScheduleTask posts 0, 1 and
     * 2), or a retry would be taken for an upload.
     */
    private final int retryMessage = 1000;
    private final int initialRetryInterval = 10 * 1000;
    private final int maxRetryInterval = MAX_DELAY;
    /**
     * Shared by handleMessage, which queues the first retry with it, and retry, which doubles or
     * resets it.
     */
    private int retryInterval = initialRetryInterval;
    private AtomicBoolean running = new AtomicBoolean(false);

    private BroadcastReceiver receiver;

    public UploadHandler(Looper looper) {
        super(looper);
        // 先注册广播
        receiver = new UploadReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    /**
     * Returns the live flag object, so callers can read or set the running state.
     */
    public static AtomicBoolean getRunning(UploadHandler handler) {
        return handler.running;
    }

    /**
     * 重试发送数据
     */
    private void retry() {
        // Retries always upload type 2, whichever type originally failed.
        boolean res = UploadManager.getInstance().uploadEvents(2);
        if (!res) {
            // Clears any other queued retry so only the one posted below remains.
            removeMessages(retryMessage);
            // Starting at 10 s the delays run 20, 40, … 640 s; the next doubling gives 1280 s,
            // which is clamped to 1200 s (20 min) and stays there until a success.
            retryInterval = retryInterval * 2;
            if (retryInterval > MAX_DELAY) {
                retryInterval = MAX_DELAY;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 191) + retryInterval);
            sendEmptyMessageDelayed(retryMessage, retryInterval);
        } else {
            // 发送成功了，初始化重试间隔时间
            retryInterval = initialRetryInterval;
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 144));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Nothing is uploaded, and only the switch states are logged, unless uploads are allowed,
        // the switch is available and isEnabled returns false.
        if (!SwitchManager.isUploadAllowed() || !SwitchManager.isAvailable() || SwitchManager.isEnabled()) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 187) + SwitchManager.isUploadAllowed() + HexDecryptUtils.decrypt(new byte[]{}, 132) + SwitchManager.isAvailable() + HexDecryptUtils.decrypt(new byte[]{}, 178) + SwitchManager.isEnabled());
        } else {
            int what = msg.what;
            if (what == retryMessage) {
                // 处理重试逻辑
                retry();
                return;
            }

            boolean res = UploadManager.getInstance().uploadEvents(what);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 240) + res + HexDecryptUtils.decrypt(new byte[]{}, 89) + what);
            if (!res) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 42));
                // 没有重试消息才继续添加重试消息
                if (!hasMessages(retryMessage)) {
                    sendEmptyMessageDelayed(retryMessage, retryInterval);
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 201) + retryInterval);
                }
            }
        }
    }

    public void schedule(int eventType, boolean sendImmediately) {
        // While a retry is pending, all scheduling is suppressed, immediate requests included.
        if (hasMessages(retryMessage)) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 175) + eventType);
            return;
        }
        if (sendImmediately) {
            removeMessages(eventType);
        }
        // Without sendImmediately, an already pending message keeps its earlier time, so repeated
        // calls do not push the upload back.
        if (!hasMessages(eventType)) {
            long delay = sendImmediately ? 0 : SwitchManager.getRetryInterval(eventType);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 21) + eventType + HexDecryptUtils.decrypt(new byte[]{}, 249) + delay);
            sendDelayed(eventType, delay);
        }
    }

    private void registerReceiver(Context context) {
        // With no context the receiver is simply never registered.
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 180));

            // Passing this handler makes the receiver's callbacks run on this handler's looper;
            // the null permission requires nothing of the sender.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 254) + e);
        }
    }

    private void sendDelayed(int what, long delay) {
        // Replaces any pending message of the same type so only the new delay applies.
        removeMessages(what);
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 2) + what + HexDecryptUtils.decrypt(new byte[]{}, 152) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void start() {
        // Startup is handed to another thread as a posted StartTask instead of running inline.
        LoggingHandlerThread.post(new StartTask(this));
    }



}
