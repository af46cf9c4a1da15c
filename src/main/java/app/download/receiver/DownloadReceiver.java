/*
 * Receives download-state broadcasts, checks their action, and then on a background executor maps
 * each status and error code to callbacks on every registered DownloadListener. For start,
 * progress, pause and cancel events it also writes a DownloadStatus into the DownloadTracker
 * singleton's tasks map, keyed by package name. A failed download removes that entry, and a
 * successful install removes the package from DownloadTracker's static packageNames map.
 * DownloadTracker creates and registers this receiver and adds listeners to it, so the listener
 * list is shared between the registering thread and the executor thread.
 */
package app.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.download.state.DownloadStatus;
import app.download.state.DownloadTracker;
import app.cache.store.clock.util.Logger2;
import adsdk.core.internal.common.base.util.BannerAdController;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadReceiver extends BroadcastReceiver {
    /**
     * CopyOnWriteArrayList lets DownloadTracker add or remove listeners while the executor thread
     * iterates over them; each loop sees a snapshot, so a listener added during dispatch misses
     * that event.
     */
    public List<DownloadListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        // A null intent, or one with no action, is ignored before any extras are read.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        // Only the single expected action proceeds; any other broadcast returns without logging or
        // dispatching.
        if (!HexDecryptUtils.decrypt(new byte[]{}, 139).equals(action)) {
            return;
        }
        // The package name is read on the broadcast thread and is null if the extra is absent; it
        // is then passed as-is to listeners and used as a HashMap key, which accepts null.
        final String packageName = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 158) + packageName);
        // Extras are decoded and listeners are called on the shared executor rather than the
        // broadcast thread, so callbacks and tasks-map updates run there.
        BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Integer.MIN_VALUE marks a missing extra: a missing status falls to the default
                // branch and nothing happens, while a missing progress is stored as-is wherever it
                // is copied into a DownloadStatus.
                final int status = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 227), Integer.MIN_VALUE);
                final int progress = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 200), Integer.MIN_VALUE);
                final int errorCode = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 125), Integer.MIN_VALUE);
                Object[] args = {};
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 51), java.util.Arrays.toString(args));

                DownloadStatus statusObject;
                // Each status code selects one listener callback; codes not listed here, including
                // the missing-extra value, are dropped silently.
                switch (status) {
                    case 1:
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 137) + packageName);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadStarted(packageName);
                        }
                        // On start, the entry is created or reset to status 1 with progress 0; an
                        // existing DownloadStatus object is reused, so its enabled flag is kept.
                        statusObject = DownloadTracker.getInstance().tasks.get(packageName);
                        if (statusObject == null) {
                            DownloadTracker.getInstance().tasks.put(packageName, new DownloadStatus(1, 0));
                        } else {
                            statusObject.status = 1;
                            statusObject.progress = 0;
                        }
                        break;
                    // This branch only notifies listeners and leaves the tasks entry unchanged, so
                    // the stored status stays at whatever the last start, progress or pause event
                    // set.
                    case 2:
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 80) + packageName);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFinished(packageName);
                        }
                        break;
                    case 5:
                        // Status 5 is split by errorCode: -2 carries a progress value and -3 a
                        // pause; any other code leaves both listeners and tasks untouched.
                        switch (errorCode) {
                            case -2:
                                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 139) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 140) + progress);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadProgressUpdated(packageName, progress);
                                }
                                // A progress update records status 3 with the reported progress;
                                // for example, progress 40 for a package with no entry stores new
                                // DownloadStatus(3, 40).
                                statusObject = DownloadTracker.getInstance().tasks.get(packageName);
                                if (statusObject == null) {
                                    DownloadTracker.getInstance().tasks.put(packageName, new DownloadStatus(3, progress));
                                } else {
                                    statusObject.status = 3;
                                    statusObject.progress = progress;
                                }
                                break;
                            case -3:
                                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 219) + packageName);
                                for (DownloadListener listener : listeners) {
                                    listener.onDownloadPaused(packageName);
                                }
                                // A pause records status 2 together with the progress sent in the
                                // same broadcast.
                                statusObject = DownloadTracker.getInstance().tasks.get(packageName);
                                if (statusObject == null) {
                                    DownloadTracker.getInstance().tasks.put(packageName, new DownloadStatus(2, progress));
                                } else {
                                    statusObject.status = 2;
                                    statusObject.progress = progress;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case -8:
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 251) + packageName);
                        for (DownloadListener listener : listeners) {
                            listener.onCancelDownload(packageName);
                        }
                        // A cancel keeps the entry but marks it status 5, with the progress from
                        // this broadcast.
                        statusObject = DownloadTracker.getInstance().tasks.get(packageName);
                        if (statusObject == null) {
                            DownloadTracker.getInstance().tasks.put(packageName, new DownloadStatus(5, progress));
                        } else {
                            statusObject.status = 5;
                            statusObject.progress = progress;
                        }
                        break;
                    case -2:
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 176) + packageName + Base64DecryptUtils.decrypt(new byte[]{}, 18) + errorCode);
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadFailed(packageName, errorCode);
                        }
                        // A failed download drops the package's entry entirely, so later lookups
                        // in tasks return null until a new start event arrives.
                        DownloadTracker.getInstance().tasks.remove(packageName);
                        break;
                    case 3:
                        // Install-start and install-failed events only notify listeners and do not
                        // touch tasks.
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 76) + packageName);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallStart(packageName);
                        }
                        break;
                    case 4:
                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 93) + packageName);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallSuccess(packageName);
                        }
                        // getInstance makes sure the singleton exists before this package is
                        // removed from the static packageNames map; the tasks entry is left in
                        // place.
                        DownloadTracker.getInstance();
                        DownloadTracker.packageNames.remove(packageName);
                        break;
                    case -3:
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 21) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 106) + errorCode);
                        for (DownloadListener listener : listeners) {
                            listener.onInstallFailed(packageName, errorCode);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
