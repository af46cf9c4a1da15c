package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plain stand-in for the Xiaomi ad mediation service (the SDK behind MiMoNewSdk, MMAdBanner, MMAdFeed … in this
 * package and below): the ad service itself is not part of this build. The banner, interstitial, native and splash
 * loads are handed to the MiMo SDK's classes (the tree's MiMo code); the start's answer and the reward video, which
 * the MiMo code lacks, are answered here on the main thread, as the service's network answer would: a request
 * without a slot id fails, any other gets one placeholder ad. The ad shows as a plain view (a word on a solid
 * shape, android:id/button1, which is the ad's click area, and android:id/closeButton) and fires the show, click
 * and close callbacks the app listens to. The MiMo code answers a load on its own threads: the stand-ins hand each
 * load's answer to the app on the main thread, once (LoadAnswer).
 */
public final class PlaceholderAd {
    public static final int ERROR_NO_SLOT = 40001;
    public static final int ERROR_NO_VIEW = 40002;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** Answers a request on the main thread, after the looper's current work. */
    public static void answer(Runnable answer) {
        main.post(answer);
    }

    /** One load's answer to the app: the first only, on the main thread, whichever thread the MiMo code answers on. */
    public static final class LoadAnswer {
        private final AtomicBoolean given = new AtomicBoolean();

        public void give(Runnable answer) {
            if (given.compareAndSet(false, true)) {
                main.post(answer);
            }
        }
    }

    public static void later(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }

    /** The load's error when the request names no slot, else null. */
    public static MMAdError checkSlot(String slotId) {
        return TextUtils.isEmpty(slotId) ? new MMAdError(ERROR_NO_SLOT, "no slot id") : null;
    }

    /** The placeholder ad's view: a word on a solid colour; a close button when the ad can be closed. */
    public static FrameLayout view(Context context, String word, int color,
                                   View.OnClickListener click, View.OnClickListener close) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(color);
        TextView body = new TextView(context);
        body.setId(android.R.id.button1);
        body.setText(word);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(click);
        ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (close != null) {
            Button closer = new Button(context);
            closer.setId(android.R.id.closeButton);
            closer.setText("Close");
            closer.setOnClickListener(close);
            ad.addView(closer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** Lays the view over the whole of the given window content. */
    public static void cover(ViewGroup content, View ad) {
        content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View ad) {
        if (ad != null && ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
