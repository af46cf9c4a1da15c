package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the Xiaomi ad mediation SDK's banner (see PlaceholderAd): shows in the request's banner container. */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final Context context;
    private final MMAdConfig config;

    MMBannerAd(Context context, MMAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.bannerContainer == null) {
            listener.onAdRenderFail(PlaceholderAd.ERROR_NO_VIEW, "no banner container");
            return;
        }
        final View[] ad = new View[1];
        ad[0] = PlaceholderAd.view(context, "Banner ad", Color.rgb(21, 101, 192),
                v -> listener.onAdClicked(),
                v -> {
                    PlaceholderAd.remove(ad[0]);
                    listener.onAdDismissed();
                });
        config.bannerContainer.addView(ad[0], new FrameLayout.LayoutParams(config.viewWidth, config.viewHeight,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        listener.onAdShow();
    }
}
