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

    public ViewGroup maxLines;
    public View imagePath;
    public Placeholder hasMediaView;

    public FeedVideoView adTracker;
    public EventRecordFrameLayout reshowMessageTask;

    public BaseAdInfo progressDialog;
    public AdEventTracker<BaseAdInfo> message;
    public ClickTracker<BaseAdInfo> adData;
    public Handler notchEnabled;

    public FeedAd.FeedInteractionListener adLoadedCallback;

    public boolean closeOnTap;
    public boolean buttonEnabled;
    public Application.ActivityLifecycleCallbacks clickEnabled;
    public Activity recordEnabled;

    public BannerAdController() {
        buttonEnabled = true;
        closeOnTap = false;
        Context context = AppContext.getContext();
        message = new AdEventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 74));
        adData = new ClickTracker<>(context, message);
        notchEnabled = new Handler(Looper.getMainLooper());
    }

    public void progressDialog(Activity activity, ViewGroup viewGroup, BaseAdInfo baseAdInfo, FeedAd.FeedInteractionListener feedInteractionListener) {
        Logger3.v(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 231), baseAdInfo == null ? "" : baseAdInfo.getUpId());
        this.progressDialog = baseAdInfo;
        this.recordEnabled = activity;
        this.maxLines = viewGroup;
        this.adLoadedCallback = feedInteractionListener;
        registerActivityCallbacks();

        // Posted to the main thread; reports the show once the container is displayed
        hasMediaView = new Placeholder(notchEnabled, viewGroup, new Placeholder.AdImageCallback() {
            @Override
            public void onAdShow() {
                adTracker();
            }
        });
        notchEnabled.removeCallbacks(hasMediaView);
        notchEnabled.post(hasMediaView);
    }

    public void unregisterActivityCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 188));
            return;
        }
        if (clickEnabled != null) {
            application.unregisterActivityLifecycleCallbacks(clickEnabled);
            clickEnabled = null;
        }
    }

    // Follows the host activity: pauses/resumes the video and releases the ad when it is destroyed
    public final void registerActivityCallbacks() {
        if (closeOnTap || (progressDialog != null && !progressDialog.isVideoAd())) {
            return;
        }
        closeOnTap = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.i(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 117));
            return;
        }
        final String className = recordEnabled.getClass().getCanonicalName();
        if (clickEnabled == null) {
            clickEnabled = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    if (adTracker != null && progressDialog.isVideoAd() && TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        adTracker.i();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (adTracker != null && progressDialog.isVideoAd() && TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        adTracker.l();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        hasMediaView();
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
        application.registerActivityLifecycleCallbacks(clickEnabled);
    }

    public void hasMediaView() {
        if (adData != null) {
            adData.reset();
        }

        if (hasMediaView != null) {
            notchEnabled.removeCallbacks(hasMediaView);
        }
        unregisterActivityCallbacks();
        recordEnabled = null;

    }

    public void adLoadedCallback(boolean muted) {
        if (adTracker != null) {
            adTracker.setVideoMute(muted);
        }
        buttonEnabled = muted;
    }

    public View adData(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 46));
            maxLines();
            return null;
        }
        try {
            this.progressDialog = baseAdInfo;
            baseAdInfo.setLaunchActivity(AppHolder.get().adData());
            initViews();
            reshowMessageTask(AdEvent.VIEW);
        } catch (Exception e) {
            Logger3.e(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
            maxLines();
        }
        return imagePath;
    }

    public final void maxLines() {
        Logger3.i(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 189));
        if (adLoadedCallback != null) {
            adLoadedCallback.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    public final void initViews() {
        imagePath = ViewFinder.inflate(AppContext.getContext(), DialogStrings.getResourceId("layout", Base64DecryptUtils.decrypt(new byte[]{}, 146)));
        reshowMessageTask = (EventRecordFrameLayout) ViewFinder.findView(imagePath, DialogStrings.getResourceId("id", HexDecryptUtils.decrypt(new byte[]{}, 157)));
        adTracker = (FeedVideoView) ViewFinder.findView(imagePath, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 15)));

        adTracker.setVideoMute(buttonEnabled);
        adTracker.a(progressDialog);
        adTracker.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void onVideoStart() {
                if (adLoadedCallback != null) {
                    adLoadedCallback.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (adLoadedCallback != null) {
                    adLoadedCallback.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (adLoadedCallback != null) {
                    adLoadedCallback.onVideoResume();
                }
            }

            @Override
            public void a() {
                closeAd();
            }

            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ViewFinder.getClickAreaType(view);
                if (!adData.canClick(progressDialog, clickAreaType)) {
                    return;
                }
                Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 9));
                adData.handleClick(progressDialog, clickAreaType);
                reshowMessageTask(AdEvent.CLICK);
                if (adLoadedCallback != null) {
                    adLoadedCallback.onAdClick();
                }

            }
        });


    }

    public final void reshowMessageTask(AdEvent adEvent) {
        Logger3.v(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 191), adEvent.name(), HexDecryptUtils.decrypt(new byte[]{}, 198), adEvent.value());
        if (adEvent == AdEvent.CLICK) {
            message.adLoadedCallback(adEvent, progressDialog, reshowMessageTask.getViewEventInfo());
            return;
        }
        message.reshowMessageTask(adEvent, progressDialog);
    }

    public final void closeAd() {
        Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        if (adLoadedCallback != null) {
            adLoadedCallback.onAdClosed();
        }
        if (maxLines != null) {
            maxLines.removeAllViews();
        }

        reshowMessageTask(AdEvent.CLOSE);
        hasMediaView();

    }

    public final void adTracker() {
        Logger3.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        if (adLoadedCallback != null) {
            adLoadedCallback.onAdShow();
        }
        AnalyticsReporter.reportWithInfo(progressDialog.getUpId(), progressDialog, Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 33), System.currentTimeMillis(), "");
    }


}
