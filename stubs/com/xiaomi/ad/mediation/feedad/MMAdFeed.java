package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Xiaomi ad mediation SDK's native (feed) ad loader (see PlaceholderAd): answers one native ad's data. */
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
        // Seam (issue 11): hand the load to new com.miui.zeus.mimo.sdk.NativeAd().loadAd(slotId, NativeAdLoadListener)
        // and build MMFeedAd from its loaded ad's title, description, button text, icon and images.
        final MMAdError error = PlaceholderAd.checkSlot(slotId);
        PlaceholderAd.answer(() -> {
            if (error != null) {
                listener.onFeedAdLoadError(error);
            } else {
                listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(slotId)));
            }
        });
    }
}
