package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

import app2.core.core.core.core.nativead.app2.LoadedNativeAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's native (feed) ad loader: hands the load to the MiMo SDK's native ad
 * (NativeAd) and answers the loaded ad's data, once, on the main thread.
 */
public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoadError(MMAdError error);

        void onFeedAdLoaded(List<MMFeedAd> ads);
    }

    private final String slotId;

    public MMAdFeed(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        final PlaceholderAd.LoadAnswer answer = new PlaceholderAd.LoadAnswer();
        new NativeAd().loadAd(slotId, new NativeAd.NativeAdLoadListener() {
            @Override
            public void onAdLoadSuccess(LoadedNativeAd ad) {
                answer.give(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(ad.getAdInfo()))));
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                answer.give(() -> listener.onFeedAdLoadError(new MMAdError(code, message)));
            }
        });
    }
}
