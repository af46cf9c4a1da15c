/*
 * Keeps one process-wide DownloadTracker that owns the per-package tasks map and lazily wires up
 * the broadcast receivers. The first addListener call registers a DownloadReceiver for download
 * events and PackageMonitor's receiver for package events. Package events are delivered on a
 * background HandlerThread shared through AppContext. Listeners are stored on that
 * DownloadReceiver, so nothing can be notified before addListener has run, and removeListener does
 * nothing until then.
 */
package app.download.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import app.download.receiver.DownloadReceiver;
import adsdk.core.internal.common.base.util.AppContext;
import app.cache.store.clock.util.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTracker {
    public Context context = AppContext.getContext();
    /**
     * Guards one-time registration; it is set right after the download receiver registers, before
     * the package receiver is set up.
     */
    public boolean registered = false;

    public DownloadReceiver receiver;
    public static DownloadTracker instance = null;
    /**
     * Static map of package names; DownloadReceiver removes a package's entry when its install
     * succeeds.
     */
    public static ConcurrentHashMap<String, String> packageNames = new ConcurrentHashMap<>();

    /**
     * Double-checked locking creates the singleton once; later calls return the same object
     * without taking the lock.
     */
    public static DownloadTracker getInstance() {
        if (instance == null) {
            synchronized (DownloadTracker.class) {
                if (instance == null) {
                    instance = new DownloadTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Per-package download state, written by DownloadReceiver on its executor thread and reached
     * by callers through getInstance().
     */
    public HashMap<String, DownloadStatus> tasks = new HashMap<>();

    public void addListener(final DownloadListener listener) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 138));
        // Registration happens even when listener is null, so a null argument sets up both
        // receivers without adding a listener.
        if (!this.registered) {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 58));
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            this.receiver = new DownloadReceiver();
            context.registerReceiver(this.receiver, intentFilter);
            this.registered = true;
            // PackageMonitor's singleton is created here, with the same double-checked pattern,
            // unless it already exists.
            if (PackageMonitor.instance == null) {
                synchronized (PackageMonitor.class) {
                    if (PackageMonitor.instance == null) {
                        PackageMonitor.instance = new PackageMonitor();
                    }
                }
            }
            PackageMonitor packageMonitor = PackageMonitor.instance;
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 192));
            packageFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 253));
            Context appContext = AppContext.getContext();
            BroadcastReceiver packageReceiver = packageMonitor.receiver;
            // If the application context is missing, this throws; because registered is already
            // true at this point, later calls will not retry the package registration.
            if (AppContext.appContext == null) {
                throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            }
            // Lazily create the shared background handler that receives package broadcasts
            if (AppContext.workHandler == null) {
                synchronized (AppContext.class) {
                    if (AppContext.workHandler == null) {
                        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 157)
                                + AppContext.appContext.getPackageName());
                        // A freshly built HandlerThread is not yet alive, so it is started here;
                        // getLooper then blocks until the thread's looper is ready.
                        if (!handlerThread.isAlive()) {
                            handlerThread.start();
                        }
                        AppContext.workHandler = new Handler(handlerThread.getLooper());
                    }
                }
            }
            // Passing workHandler makes the package receiver's onReceive run on that background
            // thread rather than the main thread.
            appContext.registerReceiver(packageReceiver, packageFilter, null, AppContext.workHandler);
        }
        // Listeners go onto the receiver created on the first call; adding the same listener twice
        // stores it twice, so it receives each event twice.
        if (listener != null) {
            receiver.listeners.add(listener);
        }
    }

    public void removeListener(final DownloadListener listener) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 152));
        try {
            if (receiver != null) {
                // remove deletes only the first matching entry, so a listener added twice stays
                // registered once; before the first addListener, receiver is null and this call
                // does nothing.
                receiver.listeners.remove(listener);
            }
        } catch (Exception exception) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 209), exception);
        }
    }
}
