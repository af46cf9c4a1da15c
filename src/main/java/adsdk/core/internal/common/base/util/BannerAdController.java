/*
 * Provides one shared cached thread pool for background work and a helper that runs a Runnable on
 * the main thread.
 */
package adsdk.core.internal.common.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public final class BannerAdController {
    public static final ExecutorService executor;


    static {
        executor = Executors.newCachedThreadPool();
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs at once, before this method returns; on any other
        // thread it is posted and runs later.
        if (Placeholder.isMainThread()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }
}
