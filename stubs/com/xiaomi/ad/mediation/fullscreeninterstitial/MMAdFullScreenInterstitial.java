package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial loader (see PlaceholderAd). */
public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final Context context;
    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        // Seam (issue 11): hand the load to new com.miui.zeus.mimo.sdk.InterstitialAd().loadAd(slotId, InterstitialAdLoadListener)
        // and MMFullScreenInterstitialAd.showAd to interstitialAd.show(activity, InterstitialAdInteractionListener).
        final MMAdError error = PlaceholderAd.checkSlot(slotId);
        PlaceholderAd.answer(() -> {
            if (error != null) {
                listener.onFullScreenInterstitialAdLoadError(error);
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(context));
            }
        });
    }
}
