/*
 * Shows an HTML template ad inside a caller-supplied container and relays its lifecycle to a
 * TemplateAd interaction listener. show() stores the ad, container, listener and show timestamp in
 * public fields. It then works on the main thread: it clears the container, builds an HtmlAdView,
 * loads the ad's H5 template, adds the view and reports the impression. The view reports back
 * through the IntCallback from createCallback: close removes the view, click is gated by the click
 * tracker, and privacy or permission opens WebViewActivity. Every callback reads the fields that
 * show() set, so show() must run first, and destroy() resets click tracking and empties the
 * container.
 */
package adsdk.core.internal.common.shared.template.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.web.view.HtmlAdView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.BannerAdController;
import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.internal.common.shared.manager.AdInfoHolder;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.internal.common.report.AnalyticsReporter;
import app2.sdk.core.base.internal.util.AdEvent2;

/**
 * Holds one ad at a time; calling show() again overwrites every per-ad field.
 */
public class AbstractAppInitializer {

    /**
     * Parent view that receives the HtmlAdView; also used to find the Activity for web pages.
     */
    public ViewGroup container;
    public BaseAdInfo adInfo;
    /**
     * Wall-clock millis taken in show(), sent with both the show and the render-error analytics
     * reports.
     */
    public long showTime;
    /**
     * Set on the main thread in show() and nulled on close, so it is null before rendering and
     * after dismissal.
     */
    public HtmlAdView htmlAdView;
    public TemplateAd.TemplateAdInteractionListener templateAdListener;
    /**
     * Created once per instance; the click tracker wraps this same tracker, so click handling and
     * reported events share it.
     */
    public AdEventTracker<BaseAdInfo> eventReporter;
    public ClickTracker<BaseAdInfo> clickTracker;

    public AbstractAppInitializer() {
        Context context = AppContext.getContext();
        eventReporter = new AdEventTracker<>(context, HexDecryptUtils.decrypt(new byte[]{}, 39));
        clickTracker = new ClickTracker<>(context, eventReporter);
    }

    /**
     * adInfo is dereferenced here before any main-thread work, so callers must pass a non-null ad.
     */
    public void show(BaseAdInfo adInfo, ViewGroup containerView, TemplateAd.TemplateAdInteractionListener l) {
        Logger3.d(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 164));
        showTime = System.currentTimeMillis();
        container = containerView;
        this.adInfo = adInfo;
        // Ties the ad to whichever Activity is resumed at show time.
        this.adInfo.setLaunchActivity(AppHolder.get().getResumedActivity());
        templateAdListener = l;

        // All view creation and container changes happen on the main thread, as Android requires.
        BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Drops any earlier ad so that only one template view ever sits in the
                    // container.
                    container.removeAllViews();
                    htmlAdView = new HtmlAdView(AppContext.getContext());
                    if (adInfo == null) {
                        Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 80));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    String h5Template = adInfo.getH5Template();
                    // A null or empty template fails with ERROR_3008 through handleRenderError,
                    // and nothing is added to the container.
                    if (TextUtils.isEmpty(h5Template)) {
                        Logger3.i(Base64DecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 66));
                        handleRenderError(MimoAdError.ERROR_3008);
                        return;
                    }
                    // The handler is registered before the page loads, so template events raised
                    // during loading already reach it.
                    htmlAdView.setTemplateUIControllerAdListener(createCallback());
                    htmlAdView.loadHtml(adInfo.getH5Template());
                    container.addView(htmlAdView);
                    // The impression is reported only once the view is in the container.
                    reportShow();
                } catch (Exception e) {
                    Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 62), e);
                    if (templateAdListener != null) {
                        templateAdListener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Each call returns a fresh handler bound to this instance's current fields.
     */
    public final IntCallback createCallback() {
        return new IntCallback() {
            @Override
            public void onClose() {
                BannerAdController.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nulling the field marks the ad as dismissed; a CLICK report afterwards
                        // would have no view to read event info from.
                        container.removeView(htmlAdView);
                        htmlAdView = null;
                        reportEvent(AdEvent.CLOSE);
                    }
                });
                // The listener is called from the caller's thread, not inside the posted runnable.
                if (templateAdListener != null) {
                    templateAdListener.onAdDismissed();
                }
            }

            @Override
            public void onClick(String s) {
                // A click the tracker rejects is dropped silently: no CLICK event and no
                // onAdClick.
                ClickAreaType clickType = ClickAreaType.typeOf(s);
                if (!clickTracker.canClick(adInfo, clickType)) {
                    return;
                }

                clickTracker.handleClick(adInfo, clickType);
                reportEvent(AdEvent.CLICK);
                if (templateAdListener != null) {
                    templateAdListener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Order: VIEW event, analytics report with showTime, then the listener's onAdShow.
     */
    public final void reportShow() {
        Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 6));
        reportEvent(AdEvent.VIEW);
        AnalyticsReporter.reportWithInfo(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 118), showTime, "");
        if (templateAdListener != null) {
            templateAdListener.onAdShow();
        }
    }

    public final void reportEvent(AdEvent event) {
        if (eventReporter == null) {
            return;
        }
        // Only clicks carry the view's event info; CLOSE and VIEW send the ad alone.
        if (event == AdEvent.CLICK) {
            eventReporter.trackEvent(event, adInfo, htmlAdView.getViewEventInfo());
        } else {
            eventReporter.trackEvent(event, adInfo);
        }
    }

    /**
     * Builds a log message from the error code and text, sends an analytics report stamped with
     * showTime, then passes code and message to the listener.
     */
    public final void handleRenderError(MimoAdError error) {
        String msg = HexDecryptUtils.decrypt(new byte[]{}, 184) + error.ERROR_CODE
                + Base64DecryptUtils.decrypt(new byte[]{}, 226) + error.ERROR_MSG;
        Logger3.i(Base64DecryptUtils.decrypt(new byte[]{}, 29), msg);
        AnalyticsReporter.reportWithInfo(adInfo.getUpId(), adInfo,
                Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 219), showTime,
                Base64DecryptUtils.decrypt(new byte[]{}, 183));
        if (templateAdListener != null) {
            templateAdListener.onAdRenderFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Does nothing for an empty URL, a missing container, or an Activity that cannot be found or
     * is already gone.
     */
    public final void openWebView(String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null) {
                return;
            }

            Activity activity = AdEvent2.getActivity(container);
            if (activity == null || AdEvent2.isActivityGone(activity)) {
                return;
            }

            // Stores the ad under its id; that same id is put into the intent below.
            AdInfoHolder.record(adInfo.getId(), adInfo);

            Intent intent = new Intent(activity, WebViewActivity.class);
            // NEW_TASK lets the page start even when the found Activity is not the caller's own
            // task root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 73), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 70), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 161));
            activity.startActivity(intent);
            Logger3.v(HexDecryptUtils.decrypt(new byte[]{9, 108, 1, 113, 29, 124, 8, 109, 56, 113, 50, 93, 51, 71, 53, 90, 54, 90, 63, 77}, 93),
                    HexDecryptUtils.decrypt(new byte[]{}, 225));
        } catch (Exception e) {
            Logger3.e(HexDecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 31), e);
        }
    }

    /**
     * Leaves adInfo, listener and htmlAdView in place; it only resets click state and empties the
     * container.
     */
    public void destroy() {
        Logger3.d(HexDecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        if (clickTracker != null) {
            clickTracker.reset();
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    // Callbacks raised by the HTML template view.
    public interface IntCallback {
        /**
         * Raised when the user dismisses the template.
         */
        void onClose();

        /**
         * Receives the template's click-area name, which ClickAreaType.typeOf maps to a type.
         */
        void onClick(String clickType);

        void onPrivacy();

        void onPermission();
    }
}
