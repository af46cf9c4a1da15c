package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * Stand-in for the Xiaomi ad mediation SDK's splash (see PlaceholderAd): loads and shows at once in the request's
 * splash container; skipped with its close button, or over after SHOW_MILLIS.
 */
public class MMAdSplash {
    public static final long SHOW_MILLIS = 5000;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final Context context;
    private final String slotId;
    private View view;

    public MMAdSplash(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        // Seam (issue 11): hand the load to new com.miui.zeus.mimo.sdk.SplashAd().show(config.splashContainer, slotId,
        // SplashAdListener), whose show, click and dismiss callbacks answer the listener.
        final MMAdError error = config.splashContainer == null
                ? new MMAdError(PlaceholderAd.ERROR_NO_VIEW, "no splash container") : PlaceholderAd.checkSlot(slotId);
        PlaceholderAd.answer(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            view = PlaceholderAd.view(context, "Splash ad", Color.rgb(230, 81, 0),
                    v -> listener.onAdClicked(),
                    v -> {
                        if (close()) {
                            listener.onAdSkip();
                        }
                    });
            PlaceholderAd.cover(config.splashContainer, view);
            listener.onAdShow();
            PlaceholderAd.later(() -> {
                if (close()) {
                    listener.onAdDismissed();
                }
            }, SHOW_MILLIS);
        });
    }

    private boolean close() {
        if (view == null) {
            return false;
        }
        PlaceholderAd.remove(view);
        view = null;
        return true;
    }

    public void onDestroy() {
        close();
    }
}
