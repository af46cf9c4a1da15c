package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/** Stand-in for the Xiaomi ad mediation SDK's reward video loader (see PlaceholderAd). */
public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String slotId;

    public MMAdRewardVideo(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        // Seam (issue 11): the MiMo SDK's reward video class (com.miui.zeus.mimo.sdk.RewardVideoAd: load by slot id,
        // show on the activity, show/click/complete/reward/close callbacks) would take the load; the tree has no reward
        // video loader and issue 11 wrote no such class, so this stays the placeholder.
        final MMAdError error = PlaceholderAd.checkSlot(slotId);
        PlaceholderAd.answer(() -> {
            if (error != null) {
                listener.onRewardVideoAdLoadError(error);
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(context));
            }
        });
    }
}
