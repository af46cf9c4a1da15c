package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial loader: hands the load to the MiMo SDK's
 * interstitial (InterstitialAd); its answer reaches the app once, on the main thread.
 */
public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        final InterstitialAd interstitialAd = new InterstitialAd();
        final PlaceholderAd.LoadAnswer answer = new PlaceholderAd.LoadAnswer();
        interstitialAd.loadAd(slotId, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdRequestSuccess() {
            }

            @Override
            public void onAdLoadSuccess() {
                answer.give(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(interstitialAd)));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                answer.give(() -> listener.onFullScreenInterstitialAdLoadError(new MMAdError(code, message)));
            }
        });
    }
}
