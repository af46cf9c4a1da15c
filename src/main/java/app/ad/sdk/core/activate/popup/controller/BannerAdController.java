/*
 * Shows an ad popup over the currently resumed activity and removes it on request. The constructor
 * registers the instance with AdManager, which can later call dismissIfRequested. show builds an
 * ActivatePopupStyleViewB, forwards its button clicks and attach events to the optional callback,
 * and wraps the view in an overlay. That overlay is kept in a field until dismiss removes it.
 * Nothing is shown when there is no resumed activity or the isActivityGone check rejects it.
 */
package app.ad.sdk.core.activate.popup.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import app.ad.sdk.core.activate.popup.AdInfo;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.ads.sdk.core.impl.overlay.AdEvent2;
import app2.ui.dialog.common.base.data.AdManager;
import app2.ui.dialog.common.base.data.DismissListener;

public class BannerAdController implements AbstractAppInitializer, DismissListener {
    /**
     * Holds the overlay currently on screen and is null when none is shown, so calling dismiss
     * again does nothing.
     */
    public AdEvent2 overlay;

    public BannerAdController() {
        AdManager.getInstance().register(this);
    }

    @Override
    public void dismissIfRequested(boolean available) {
        // A false flag leaves any popup that is showing in place.
        if (available) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (null != overlay) {
            overlay.removeOverlay();
            overlay = null;
        }
    }

    @Override
    public void show(final AdInfo bannerAd, final LoggingCallback callback) {
        // With no usable activity the method returns without a popup, and the callback is never
        // invoked.
        Activity activity = AppHolder.get().getResumedActivity();
        if (activity != null && !app2.sdk.core.base.internal.util.AdEvent2.isActivityGone(activity)) {
            ActivatePopupStyleViewB popupStyle = ActivatePopupStyleViewB.a(activity);
            popupStyle.setImage(bannerAd.getImage());
            popupStyle.setTitle(buildTitle(bannerAd));
            popupStyle.setClickOpenBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null, and each listener checks it so the popup still
                    // reacts to taps without one.
                    if (null != callback) {
                        callback.onOpenClick(v);
                    }
                }
            });
            popupStyle.setClickCancelBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callback) {
                        callback.onCancelClick(v);
                    }
                }
            });
            popupStyle.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (null != callback) {
                        callback.onAttached();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (null != callback) {
                        callback.onDetached();
                    }
                }
            });
            // The overlay pairs the view with the ad's data, and addOverlay puts it on screen.
            overlay = AdEvent2.create(popupStyle, bannerAd.getAdData());
            overlay.addOverlay();
        }
    }

    /**
     * The title is four decrypted fragments with the ad name inserted after the second. A null or
     * empty name adds an empty string, where StringBuilder would otherwise append the text "null".
     */
    public final String buildTitle(AdInfo bannerAd) {
        return new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 82))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 159))
                .append(TextUtils.isEmpty(bannerAd.getName()) ? "" : bannerAd.getName())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 152))
                .append(HexDecryptUtils.decrypt(new byte[]{}, 48)).toString();
    }

}
