package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial (see PlaceholderAd): covers the activity until closed. */
public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private final Context context;
    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    MMFullScreenInterstitialAd(Context context) {
        this.context = context;
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            listener.onAdRenderFail(this, PlaceholderAd.ERROR_NO_VIEW, "no activity");
            return;
        }
        view = PlaceholderAd.view(activity, "Interstitial ad", Color.rgb(106, 27, 154),
                v -> listener.onAdClicked(this),
                v -> {
                    PlaceholderAd.remove(view);
                    listener.onAdClosed(this);
                });
        PlaceholderAd.cover((ViewGroup) activity.findViewById(android.R.id.content), view);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        PlaceholderAd.remove(view);
    }
}
