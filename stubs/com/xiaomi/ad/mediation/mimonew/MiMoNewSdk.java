package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Stand-in for the Xiaomi ad mediation SDK's start: starts the MiMo SDK (its debug switch and init), then answers
 * on the main thread after INIT_MILLIS, as the mediation service's config request would; a start without an app
 * id fails.
 */
public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = 40000;
    public static final long INIT_MILLIS = 1000;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final boolean started = !TextUtils.isEmpty(appId);
        if (started) {
            MimoSdk.setDebugOn(config.debug);
            MimoSdk.init((Application) context.getApplicationContext());
        }
        PlaceholderAd.later(() -> {
            if (started) {
                listener.onSuccess();
            } else {
                listener.onFailed(ERROR_NO_APP_ID);
            }
        }, INIT_MILLIS);
    }
}
