package adsdk.core.engine.service.internal.analytics;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import adsdk.core.engine.service.internal.util.AppExecutors2;

public class AbstractAppInitializer extends BannerAdController {
    public AbstractAppInitializer(Context context, String str) {
        super(context, str);
    }

    public void requestAd(final AdEvent adInfo, final String str) {
        // Build and hand over the action off the calling thread
        AppExecutors2.executor.execute(new Runnable() {
            @Override
            public void run() {
                AbstractAppInitializer abstractAppInitializer = AbstractAppInitializer.this;
                AdAction buildAction = abstractAppInitializer.buildAction(abstractAppInitializer.context, adInfo, null, str);
                AbstractAppInitializer.this.handleAction(buildAction);
            }
        });
    }
}
