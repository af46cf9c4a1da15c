/*
 * Renders one feed video ad into a host container and relays its events to the caller.
 * createAdView inflates the layout and wires the video view's callbacks to the caller's
 * FeedInteractionListener and to the click and event trackers. bindAd stores the activity,
 * container and listener, subscribes to activity lifecycle events and posts an exposure check that
 * reports the show. Both closeAd and the host activity's destruction end in release. All shared
 * state lives in public fields, and posted work runs on a main-looper Handler.
 */
package app2.ads.core.impl.common.template.banner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.DialogStrings;
import adsdk.core.internal.common.base.util.Logger3;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.core.common.internal.runtime.AppHolder;
import app2.ads.sdk.core.impl.click.ClickTracker;
import app2.ads.sdk.core.impl.overlay.Placeholder;
import app2.ads.sdk.core.internal.common.report.AnalyticsReporter;
import app2.sdk.core.base.internal.util.ViewFinder;

public class BannerAdController {

    public ViewGroup container;
    public View adView;
    /**
     * Runnable that bindAd posts; release keeps a reference to it so it can cancel it before it
     * fires.
     */
    public Placeholder exposureCheck;

    public FeedVideoView videoView;
    public EventRecordFrameLayout eventLayout;

    public BaseAdInfo adInfo;
    public AdEventTracker<BaseAdInfo> eventTracker;
    public ClickTracker<BaseAdInfo> clickTracker;
    public Handler handler;

    public FeedAd.FeedInteractionListener interactionListener;

    /**
     * Stops registerActivityCallbacks from running more than once; nothing in this class sets it
     * back to false.
     */
    public boolean callbacksRegistered;
    /**
     * Starts true and is applied when initViews creates the video view, so setMuted works whether
     * it is called before or after createAdView.
     */
    public boolean videoMuted;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public Activity hostActivity;

    /**
     * The click tracker shares the event tracker. The handler is bound to the main looper, so
     * posted runnables run on the UI thread from any calling thread.
     */
    public BannerAdController() {
        videoMuted = true;
        callbacksRegistered = false;
        Context context = AppContext.getContext();
        eventTracker = new AdEventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        clickTracker = new ClickTracker<>(context, eventTracker);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The fields are assigned before registerActivityCallbacks because that method reads adInfo
     * and hostActivity. The adInfo passed here replaces the one stored by createAdView.
     */
    public void bindAd(Activity activity, ViewGroup viewGroup, BaseAdInfo baseAdInfo, FeedAd.FeedInteractionListener feedInteractionListener) {
        Logger3.v(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 231), baseAdInfo == null ? "" : baseAdInfo.getUpId());
        this.adInfo = baseAdInfo;
        this.hostActivity = activity;
        this.container = viewGroup;
        this.interactionListener = feedInteractionListener;
        registerActivityCallbacks();

        // Posted to the main thread; reports the show once the container is displayed
        exposureCheck = new Placeholder(handler, viewGroup, new Placeholder.AdImageCallback() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        handler.removeCallbacks(exposureCheck);
        handler.post(exposureCheck);
    }

    /**
     * With no Application it only logs. Otherwise it removes the callbacks and clears the field,
     * so a later registration builds a new callbacks object.
     */
    public void unregisterActivityCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 188));
            return;
        }
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    // Follows the host activity: pauses/resumes the video and releases the ad when it is destroyed
    public final void registerActivityCallbacks() {
        // Skips when already registered or when the ad is known not to be a video. A null adInfo
        // still goes on to register.
        if (callbacksRegistered || (adInfo != null && !adInfo.isVideoAd())) {
            return;
        }
        // The flag is set before the Application check, so when the Application is missing the
        // registration is not retried.
        callbacksRegistered = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.i(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 117));
            return;
        }
        // Activities are matched by canonical class name, not by instance. For example, destroying
        // any other instance of the same activity class also releases this ad.
        final String className = hostActivity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd() && TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }
            };
        }
        // Registers the callbacks object whether it was just built or already existed.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Cancels any queued exposure check, so onAdShow is not reported after release, and stops
     * lifecycle tracking. It does not remove views or clear adView, videoView or adInfo.
     */
    public void release() {
        if (clickTracker != null) {
            clickTracker.reset();
        }

        if (exposureCheck != null) {
            handler.removeCallbacks(exposureCheck);
        }
        unregisterActivityCallbacks();
        hostActivity = null;

    }

    /**
     * Stores the value even when there is no video view yet; initViews applies it later.
     */
    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        videoMuted = muted;
    }

    /**
     * Returns null for null info. If setup throws, onRenderFail is sent and whatever adView holds
     * is still returned: null on a first failure, or a partly wired view. VIEW is tracked only
     * after initViews completes.
     */
    public View createAdView(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 46));
            notifyRenderFailed();
            return null;
        }
        try {
            this.adInfo = baseAdInfo;
            // Records the currently resumed activity on the ad info before the views are built.
            baseAdInfo.setLaunchActivity(AppHolder.get().getResumedActivity());
            initViews();
            trackEvent(AdEvent.VIEW);
        } catch (Exception e) {
            Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
            notifyRenderFailed();
        }
        return adView;
    }

    public final void notifyRenderFailed() {
        Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 189));
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * Looks up the layout and view ids by resource name at runtime. A missing view or a wrong type
     * throws, and createAdView catches it.
     */
    public final void initViews() {
        adView = ViewFinder.inflate(AppContext.getContext(), DialogStrings.getResourceId("layout", Base64DecryptUtils.decrypt(new byte[]{}, 146)));
        eventLayout = (EventRecordFrameLayout) ViewFinder.findView(adView, DialogStrings.getResourceId("id", HexDecryptUtils.decrypt(new byte[]{}, 157)));
        videoView = (FeedVideoView) ViewFinder.findView(adView, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 15)));

        // The stored mute state is applied before the ad info is handed to the video view.
        videoView.setVideoMute(videoMuted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void a() {
                closeAd();
            }

            // The clicked view decides the ClickAreaType. When clickTracker.canClick refuses,
            // nothing is tracked and the listener is not told.
            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ViewFinder.getClickAreaType(view);
                if (!clickTracker.canClick(adInfo, clickAreaType)) {
                    return;
                }
                Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 9));
                clickTracker.handleClick(adInfo, clickAreaType);
                trackEvent(AdEvent.CLICK);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }

            }
        });


    }

    /**
     * Only CLICK also sends eventLayout's recorded view event info, so initViews must have run
     * first. Every other event sends just the ad info.
     */
    public final void trackEvent(AdEvent adEvent) {
        Logger3.v(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 191), adEvent.name(), HexDecryptUtils.decrypt(new byte[]{}, 198), adEvent.value());
        if (adEvent == AdEvent.CLICK) {
            eventTracker.trackEvent(adEvent, adInfo, eventLayout.getViewEventInfo());
            return;
        }
        eventTracker.trackEvent(adEvent, adInfo);
    }

    /**
     * The order matters: the listener is notified, the container is emptied, and CLOSE is tracked
     * while adInfo is still set. release runs last.
     */
    public final void closeAd() {
        Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        if (container != null) {
            container.removeAllViews();
        }

        trackEvent(AdEvent.CLOSE);
        release();

    }

    /**
     * Runs from the exposure check on the main thread. It notifies the listener and then reports
     * to analytics with the current time in milliseconds. adInfo must be non-null here.
     */
    public final void reportShow() {
        Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        AnalyticsReporter.reportWithInfo(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 33), System.currentTimeMillis(), "");
    }


}
