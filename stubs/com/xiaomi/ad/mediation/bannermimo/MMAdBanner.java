package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi ad mediation SDK's banner loader (see PlaceholderAd). */
public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final Context context;
    private final String slotId;

    public MMAdBanner(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        // Seam (issue 11): hand the load to new com.miui.zeus.mimo.sdk.BannerAd().loadAd(slotId, BannerLoadListener)
        // and MMBannerAd.show to bannerAd.showAd(config.bannerActivity, config.bannerContainer, 1f, BannerInteractionListener).
        final MMAdError error = PlaceholderAd.checkSlot(slotId);
        PlaceholderAd.answer(() -> {
            if (error != null) {
                listener.onBannerAdLoadError(error);
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(context, config)));
            }
        });
    }
}
