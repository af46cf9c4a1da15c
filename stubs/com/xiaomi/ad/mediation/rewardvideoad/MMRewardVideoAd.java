package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's reward video (see PlaceholderAd): covers the activity; the video
 * "plays" for VIDEO_MILLIS, then completes and grants the reward. Closed before that, it is skipped.
 */
public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private final Context context;
    private RewardVideoAdInteractionListener listener;
    private View view;
    private boolean completed;

    MMRewardVideoAd(Context context) {
        this.context = context;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            listener.onAdError(this, new MMAdError(PlaceholderAd.ERROR_NO_VIEW, "no activity"));
            return;
        }
        view = PlaceholderAd.view(activity, "Reward video", Color.rgb(46, 125, 50),
                v -> listener.onAdClicked(this),
                v -> {
                    if (!completed) {
                        listener.onAdVideoSkipped(this);
                    }
                    PlaceholderAd.remove(view);
                    view = null;
                    listener.onAdClosed(this);
                });
        PlaceholderAd.cover((ViewGroup) activity.findViewById(android.R.id.content), view);
        listener.onAdShown(this);
        final View shown = view;
        PlaceholderAd.later(() -> {
            if (view == shown && shown != null) {
                completed = true;
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        PlaceholderAd.remove(view);
        view = null;
    }
}
