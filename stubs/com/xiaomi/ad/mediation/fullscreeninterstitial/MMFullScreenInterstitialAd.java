package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;

/** Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial: shown by the MiMo SDK's interstitial. */
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private final InterstitialAd interstitialAd;
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        interstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShown(MMFullScreenInterstitialAd.this);
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked(MMFullScreenInterstitialAd.this);
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed(MMFullScreenInterstitialAd.this);
            }

            @Override
            public void onRenderFail(int code, String message) {
                listener.onAdRenderFail(MMFullScreenInterstitialAd.this, code, message);
            }
        });
    }

    public void onDestroy() {
        interstitialAd.release();
    }
}
