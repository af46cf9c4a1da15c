// Stand-in for the MiMo ad SDK's splash ad: hands the load-and-show and the release to the app's own copy of the
// SDK's splash loader (app2.sdk.core.ads.base.splash.impl.Placeholder).
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app2.sdk.core.ads.base.splash.impl.Placeholder;

public class SplashAd {
    public interface SplashAdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();
    }

    private final Placeholder loader = new Placeholder();

    public void show(ViewGroup container, String upId, SplashAdListener listener) {
        loader.show(container, upId, listener);
    }

    public void release() {
        loader.release();
    }
}
