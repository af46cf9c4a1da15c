package com.xiaomi.ad.mediation.bannermimo;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the Xiaomi ad mediation SDK's banner: shown by the MiMo SDK's banner in the request's banner container. */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }

    private final BannerAd bannerAd;
    private final MMAdConfig config;

    MMBannerAd(BannerAd bannerAd, MMAdConfig config) {
        this.bannerAd = bannerAd;
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        if (config.bannerContainer == null) {
            listener.onAdRenderFail(PlaceholderAd.ERROR_NO_VIEW, "no banner container");
            return;
        }
        bannerAd.showAd(config.bannerActivity, config.bannerContainer, 1f, new BannerAd.BannerInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismissed();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail(int code, String message) {
                listener.onAdRenderFail(code, message);
            }
        });
    }
}
