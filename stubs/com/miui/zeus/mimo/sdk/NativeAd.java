// Stand-in for the MiMo ad SDK's native ad: hands the load, the view binding and the release to the app's own
// copy of the SDK's native loader (app2.core.core.core.core.nativead.app2.BannerAdController).
package com.miui.zeus.mimo.sdk;

import android.view.View;

import app2.core.core.core.core.nativead.app2.BannerAdController;
import app2.core.core.core.core.nativead.app2.LoadedNativeAd;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(LoadedNativeAd ad);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();
    }

    private final BannerAdController loader = new BannerAdController();

    public void loadAd(String upId, NativeAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void bindView(View view, NativeAdInteractionListener listener) {
        loader.bindView(view, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
