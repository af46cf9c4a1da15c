/*
 * Renders a banner from an ad's locally cached image on the main thread, replacing any banner this
 * instance showed before. Render outcome, clicks, dismissal and the show go to the event tracker
 * and to the optional BannerInteractionListener. show stores the container, the clamped scale and
 * the listener, then renderAd posts the build to the main-thread handler. release undoes a render
 * by cancelling the pending exposure check, detaching the view and resetting the click tracker.
 * renderAd reads the container, scale and listener fields, so it only succeeds after show has
 * stored a container.
 */
package app2.core.core.core.core.banner.core;

import android.app.Activity;
import android.content.Context;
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

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.impl.overlay.Placeholder;

/**
 * The template banner: the ad's cached image across the container, scaled by the given factor, with a close
 * button. Each ad rendered reports its show once seen; a tap on the image is a click; the close button dismisses.
 */
public class TemplateBannerView {
    public final Context context;
    public final AdEventTracker<BaseAdInfo> tracker;
    public final ClickTracker<BaseAdInfo> clicks;
    /**
     * Bound to the main looper, so the view work and the exposure check run on the UI thread
     * whichever thread calls show.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup container;
    public float scale;
    public BannerAd.BannerInteractionListener listener;
    public FrameLayout view;
    /**
     * The pending exposure check of the current banner, kept so release can cancel it before it
     * reports a show for a view that is gone.
     */
    public Placeholder exposure;

    public TemplateBannerView(Context context, AdEventTracker<BaseAdInfo> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
        this.clicks = new ClickTracker<>(this.context, tracker);
    }

    public void show(Activity activity, BaseAdInfo info, ViewGroup container, float scale,
                     BannerAd.BannerInteractionListener listener) {
        this.container = container;
        // Clamps to [0.01, 1]: 1.5 becomes 1.0, 0 or a negative value becomes 0.01, and 0.8 stays
        // 0.8, so the banner is never enlarged or scaled to nothing.
        this.scale = Math.max(0.01f, Math.min(1f, scale));
        this.listener = listener;
        renderAd(info);
    }

    public void renderAd(final BaseAdInfo info) {
        handler.post(() -> {
            // Decodes synchronously on the main thread; a null info, a missing path or an
            // unreadable file all give a null image.
            Bitmap image = info == null || info.getImgLocalPath() == null ? null : BitmapFactory.decodeFile(info.getImgLocalPath());
            // Fails before touching the current banner, so a failed re-render leaves the previous
            // one in place; a null container means show has not run.
            if (image == null || container == null) {
                if (listener != null) {
                    listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
                }
                return;
            }
            // Clears the previous banner and its pending exposure first, so each render leaves at
            // most one banner from this instance in the container.
            release();
            view = new FrameLayout(container.getContext());
            // Scales about the view's centre, the default pivot, so a scale under 1 leaves equal
            // margins on each side inside the container.
            view.setScaleX(scale);
            view.setScaleY(scale);
            ImageView picture = new ImageView(container.getContext());
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            picture.setImageBitmap(image);
            picture.setOnClickListener(v -> {
                // canClick decides whether this tap counts; only then do the CLICK event, the
                // click handling and onAdClick run, in that order.
                if (clicks.canClick(info, ClickAreaType.TYPE_PICTURE)) {
                    tracker.trackEvent(AdEvent.CLICK, info);
                    clicks.handleClick(info, ClickAreaType.TYPE_PICTURE);
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            });
            view.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = new TextView(container.getContext());
            close.setText("×");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x99000000);
            close.setPadding(16, 4, 16, 4);
            close.setOnClickListener(v -> {
                tracker.trackEvent(AdEvent.CLOSE, info);
                // release runs before onAdDismiss, so the listener sees the banner already removed
                // and can show another at once.
                release();
                if (listener != null) {
                    listener.onAdDismiss();
                }
            });
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                // onRenderSuccess fires as soon as the view is attached, before the exposure check
                // reports the show.
                listener.onRenderSuccess();
            }
            exposure = new Placeholder(handler, view, () -> {
                tracker.trackEvent(AdEvent.VIEW, info);
                if (listener != null) {
                    listener.onAdShow();
                }
            });
            // Posted rather than run, so the check starts only after this message, which attached
            // the view, has finished.
            handler.post(exposure);
        });
    }

    public View getView() {
        return view;
    }

    /**
     * A second call finds exposure and view already null and only resets the click tracker again.
     */
    public void release() {
        if (exposure != null) {
            handler.removeCallbacks(exposure);
            exposure = null;
        }
        if (container != null && view != null) {
            container.removeView(view);
        }
        view = null;
        clicks.reset();
    }
}
