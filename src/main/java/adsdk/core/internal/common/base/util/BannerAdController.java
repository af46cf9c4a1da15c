package adsdk.core.internal.common.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import adsdk.core.internal.common.base.util.helper.ContextHelper;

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
        if (ContextHelper.isMainThread()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }
}
