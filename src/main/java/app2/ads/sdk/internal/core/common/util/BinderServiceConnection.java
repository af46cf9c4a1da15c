/*
 * ServiceConnection that hands the connected IBinder to a caller blocked in takeBinder through an
 * unbounded queue. Each onServiceConnected call enqueues one binder, and takeBinder may run only
 * once per instance.
 */
package app2.ads.sdk.internal.core.common.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BinderServiceConnection implements ServiceConnection {

    public boolean used = false;
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binders.put(service);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Blocks until the service is connected; may only be called once.
     */
    public IBinder takeBinder() throws InterruptedException {
        // A second call throws IllegalStateException. Because used is set before blocking, an
        // interrupted take still counts as the single allowed call.
        if (used) {
            throw new IllegalStateException();
        }
        used = true;
        return binders.take();
    }

}
