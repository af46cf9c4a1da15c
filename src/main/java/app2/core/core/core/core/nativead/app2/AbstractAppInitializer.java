/*
 * Wires a native ad's view to show and click tracking. registerView stores the view and listener,
 * attaches a click listener, and posts a Placeholder exposure check to the main-thread handler.
 * When that check reports the ad shown, the resumed activity is recorded on adInfo and reportShow
 * tracks a VIEW event and notifies the listener. adInfo is read when each event fires, so
 * setAdInfo must run before a show or click, and release cancels a pending exposure check.
 */
package app2.core.core.core.core.nativead.app2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import adsdk.core.internal.common.base.util.AppContext;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.impl.overlay.Placeholder;
import adsdk.core.internal.common.base.util.Logger3;

public class AbstractAppInitializer {
    public Placeholder exposureCheck;
    public BaseAdInfo adInfo;
    public View adView;
    public NativeAd.NativeAdInteractionListener interactionListener;

    public ClickTracker<BaseAdInfo> clickTracker;
    public Handler handler;
    public AdEventTracker<BaseAdInfo> eventTracker;

    /**
     * The event tracker is built first because the click tracker is given the same instance, and
     * the handler uses the main looper so posted checks run on the UI thread.
     */
    public AbstractAppInitializer() {
        Context context = AppContext.getContext();
        AdEventTracker<BaseAdInfo> client = eventTracker = new AdEventTracker<>(context,
                HexDecryptUtils.decrypt(new byte[]{}, 243));
        clickTracker = new ClickTracker<>(context, client);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * These static accessors let the anonymous listeners below reach the enclosing instance's
     * state.
     */
    public static BaseAdInfo getAdInfo(AbstractAppInitializer initializer) {
        return initializer.adInfo;
    }

    public static void trackShow(AbstractAppInitializer initializer) {
        initializer.reportShow();
    }

    public static void trackEvent(AbstractAppInitializer initializer, AdEvent event) {
        initializer.track(event);
    }

    public static ClickTracker<BaseAdInfo> getClickTracker(AbstractAppInitializer initializer) {
        return initializer.clickTracker;
    }

    public static NativeAd.NativeAdInteractionListener getInteractionListener(AbstractAppInitializer initializer) {
        return initializer.interactionListener;
    }

    public void registerView(View view, NativeAd.NativeAdInteractionListener interactionListener) {
        adView = view;
        this.interactionListener = interactionListener;
        addClickTracking();
        // Placeholder gets the main handler and the view; its callback fires once the check
        // decides the ad is shown.
        exposureCheck = new Placeholder(handler, view, new Placeholder.AdImageCallback() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    // The resumed activity is stored on adInfo before the VIEW event is tracked,
                    // so the event carries it.
                    adInfo.setLaunchActivity(AppHolder.get().getResumedActivity());
                }
                trackShow(AbstractAppInitializer.this);
            }
        });
        handler.removeCallbacks(exposureCheck);
        handler.post(exposureCheck);
    }

    public void release() {
        if (clickTracker != null) {
            clickTracker.reset();
        }

        // exposureCheck stays null if registerView was never called, so there is nothing to
        // cancel.
        if (exposureCheck != null) {
            handler.removeCallbacks(exposureCheck);
        }
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Tracks the given ad event.
     */
    public final void track(AdEvent event) {
        Logger3.log(HexDecryptUtils.decrypt(new byte[0], 160), new Object[0]);
        eventTracker.trackEvent(event, adInfo);
    }

    /**
     * Reports the ad view and notifies the listener.
     */
    public final void reportShow() {
        track(AdEvent.VIEW);
        // The listener is optional; with none set, only the VIEW event is tracked.
        if (interactionListener != null)
            interactionListener.onAdShow();
    }

    /**
     * Add Click Track
     */
    public final void addClickTracking() {
        // Without a registered view, no click listener is attached.
        if (adView == null) {
            return;
        }

        adView.requestFocus();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CLICK event is tracked before the click tracker and the listener run.
                track(AdEvent.CLICK);
                getClickTracker(AbstractAppInitializer.this).handleClick(getAdInfo(AbstractAppInitializer.this));
                if (getInteractionListener(AbstractAppInitializer.this) != null) {
                    getInteractionListener(AbstractAppInitializer.this).onAdClick();
                }
            }
        });
    }
}
