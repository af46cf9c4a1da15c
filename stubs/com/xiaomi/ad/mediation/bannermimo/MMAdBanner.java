package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner loader: hands the load to the MiMo SDK's banner (BannerAd); its
 * answer reaches the app once, on the main thread.
 */
public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        final BannerAd bannerAd = new BannerAd();
        final PlaceholderAd.LoadAnswer answer = new PlaceholderAd.LoadAnswer();
        bannerAd.loadAd(slotId, new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                answer.give(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(bannerAd, config))));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                answer.give(() -> listener.onBannerAdLoadError(new MMAdError(code, message)));
            }
        });
    }
}
