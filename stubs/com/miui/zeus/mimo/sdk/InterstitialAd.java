// Stand-in for the MiMo ad SDK's interstitial ad: hands the load, the show and the release to the app's own copy of
// the SDK's interstitial loader (adsdk.core.impl.mediation.provider.interstitial.loader.InterstitialAdLoader).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import adsdk.core.impl.mediation.provider.interstitial.loader.InterstitialAdLoader;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String message);
    }

    private final InterstitialAdLoader loader = new InterstitialAdLoader();

    public void loadAd(String upId, InterstitialAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        loader.show(activity, listener);
    }

    public void release() {
        loader.release();
    }
}
