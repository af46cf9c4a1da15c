/*
 * Shows a full-container splash, built on the main thread from an ad's cached image, and closes it
 * after DISPLAY_MILLIS or on Skip, whichever comes first. show posts the whole build to the
 * main-thread handler; on success it replaces every child of the container, posts the exposure
 * check and schedules timeout. dismiss cancels both pending posts before removing the frame. The
 * container, view and listener fields tie a show to the later dismiss, and each show makes its own
 * event and click trackers for its ad.
 */
package app2.sdk.core.ads.base.splash.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.impl.overlay.Placeholder;

/**
 * The splash renderer: the ad's cached image over the whole container with a Skip button. It reports the show
 * once the image has been seen, the click, and the dismissal (Skip, or the end of the display time).
 */
public class BannerAdController {
    /**
     * Display time in ms, counted from the message that shows the frame: after 5000 ms timeout
     * calls dismiss unless Skip came first.
     */
    public static final long DISPLAY_MILLIS = 5000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup container;
    public View view;
    public Placeholder exposure;
    public SplashAd.SplashAdListener listener;
    /**
     * Bound once to a single Runnable so that removeCallbacks in dismiss matches the one given to
     * postDelayed; a fresh this::dismiss would be a different object and leave the timer running.
     */
    public final Runnable timeout = this::dismiss;

    public void show(final BaseAdInfo info, final ViewGroup container, final SplashAd.SplashAdListener listener) {
        handler.post(() -> {
            Bitmap image = info.getImgLocalPath() == null ? null : BitmapFactory.decodeFile(info.getImgLocalPath());
            // On failure nothing is stored or shown and onAdLoadFailed gets ERROR_3001, so a later
            // dismiss still acts on the previous splash, if there is one.
            if (image == null) {
                if (listener != null) {
                    listener.onAdLoadFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                }
                return;
            }
            this.container = container;
            this.listener = listener;
            // A tracker keyed by this ad's up id is made on each show, so this splash's events
            // never go through another ad's tracker.
            AdEventTracker<BaseAdInfo> tracker = new AdEventTracker<>(container.getContext(), info.getUpId());
            ClickTracker<BaseAdInfo> clicks = new ClickTracker<>(container.getContext(), tracker);
            FrameLayout frame = new FrameLayout(container.getContext());
            ImageView picture = new ImageView(container.getContext());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setImageBitmap(image);
            picture.setOnClickListener(v -> {
                if (clicks.canClick(info, ClickAreaType.TYPE_PICTURE)) {
                    tracker.trackEvent(AdEvent.CLICK, info);
                    clicks.handleClick(info, ClickAreaType.TYPE_PICTURE);
                    // Reads the field rather than the captured parameter, so it reaches whichever
                    // listener the latest successful show stored.
                    if (this.listener != null) {
                        this.listener.onAdClick();
                    }
                }
            });
            frame.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = new TextView(container.getContext());
            skip.setText("Skip");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(0x99000000);
            skip.setPadding(24, 12, 24, 12);
            skip.setOnClickListener(v -> dismiss());
            frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            // Clears every child of the container, not just a previous splash, so the splash fills
            // it alone.
            container.removeAllViews();
            container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = frame;
            exposure = new Placeholder(handler, frame, () -> {
                tracker.trackEvent(AdEvent.VIEW, info);
                if (this.listener != null) {
                    this.listener.onAdShow();
                }
            });
            handler.post(exposure);
            // The timer starts in the same message as the exposure post, so a splash nobody
            // touches is dismissed 5000 ms after it appears.
            handler.postDelayed(timeout, DISPLAY_MILLIS);
        });
    }

    /**
     * Cancels both posts first, so no late show report or second timeout follows; onAdDismissed
     * fires once per shown frame because the first call clears view and later calls skip the
     * removal.
     */
    public void dismiss() {
        handler.removeCallbacks(timeout);
        if (exposure != null) {
            handler.removeCallbacks(exposure);
        }
        if (container != null && view != null) {
            container.removeView(view);
            view = null;
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    }
}
