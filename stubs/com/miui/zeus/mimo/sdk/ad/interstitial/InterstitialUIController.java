// Plain stand-in for the MiMo ad SDK's interstitial screen: a dialog over the Activity with the ad's cached image
// and a Close button; the show, the click (handed to the app's own click handler) and the close are tracked and
// told to the listener.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.sdk.core.impl.click.ClickTracker;

public class InterstitialUIController {
    Dialog dialog;
    Bitmap background;

    /** Shows the ad. */
    public void a(Activity activity, BaseAdInfo info, InterstitialAd.InterstitialAdInteractionListener listener) {
        Bitmap image = info == null || info.getImgLocalPath() == null ? background : BitmapFactory.decodeFile(info.getImgLocalPath());
        if (activity == null || image == null) {
            if (listener != null) {
                listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
            }
            return;
        }
        AdEventTracker<BaseAdInfo> tracker = new AdEventTracker<>(activity, info.getUpId());
        ClickTracker<BaseAdInfo> clicks = new ClickTracker<>(activity, tracker);
        FrameLayout frame = new FrameLayout(activity);
        ImageView picture = new ImageView(activity);
        picture.setImageBitmap(image);
        picture.setOnClickListener(v -> {
            tracker.trackEvent(AdEvent.CLICK, info);
            clicks.handleClick(info);
            if (listener != null) {
                listener.onAdClick();
            }
        });
        frame.addView(picture);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(24, 12, 24, 12);
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity);
        dialog.setContentView(frame);
        dialog.setOnDismissListener(d -> {
            tracker.trackEvent(AdEvent.CLOSE, info);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        tracker.trackEvent(AdEvent.VIEW, info);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    /** Releases the screen. */
    public void e() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
