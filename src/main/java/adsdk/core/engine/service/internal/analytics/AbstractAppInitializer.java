/*
 * Turns an ad event into an analytics action and passes it to tracking. The work runs on the base
 * class's shared executor, off the caller's thread. The constructor only forwards its arguments to
 * the base class.
 */
package adsdk.core.engine.service.internal.analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app2.ad.sdk.core.internal.tracking.BannerAdController;

public class AbstractAppInitializer extends BannerAdController {
    public AbstractAppInitializer(Context context, String str) {
        super(context, str);
    }

    /**
     * Returns at once, and exceptions thrown while building or tracking stay on the executor
     * thread, not with the caller. The fourth builder argument is always null here.
     */
    public void requestAd(final AdEvent event, final String str) {
        // Build and hand over the action off the calling thread
        adsdk.core.internal.common.base.util.BannerAdController.executor.execute(new Runnable() {
            @Override
            public void run() {
                AbstractAppInitializer abstractAppInitializer = AbstractAppInitializer.this;
                // adSlotId is read when the task runs, not when requestAd was called.
                AdAction buildAction = abstractAppInitializer.buildAdAction(abstractAppInitializer.adSlotId, event, null, str);
                AbstractAppInitializer.this.track(buildAction);
            }
        });
    }
}
