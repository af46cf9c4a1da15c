/*
 * Drives one banner ad from load to close. loadBanner stores the ad data and listener, then builds
 * a BannerAdView on the main thread whose callbacks (onLoaded, onLoadFailed, onBannerClick,
 * onCloseClicked) come back here. onLoaded puts the view into the caller's container and attaches
 * a fresh AdContainerView and a ShowTask whose listener reports the impression. Clicks, closes,
 * impressions and failures are tracked and passed on to the BannerInteractionListener. The
 * render-fail and dismiss paths clear that listener, so later callbacks are dropped. One
 * main-looper handler runs the view work and the ShowTask, which onPause, onResume and release
 * remove or repost.
 */
package app2.core.base.common.module.banner.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ads.banner.view.BannerAdView;
import adsdk.core.ui.widget.component.container.AdContainerView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import app2.core.base.common.module.util.ViewFinder;
import app2.core.base.common.module.util.AdLog;
import app2.core.base.common.module.event.AdEvent2;
import app2.core.base.common.module.event.AdEventTracker;
import app2.core.base.common.module.click.AdDialogHelper;
import app2.core.base.common.module.task.ShowTask;
import app2.core.base.common.module.util.track.AdTracker;
import app2.core.base.common.module.util.layout.AdLayoutUtils;

public class BannerAdController implements BannerAdView.BannerAdListener, AdContainerView.ViewListener {
    /**
     * Set to the application context, so the controller does not keep the activity passed to
     * loadBanner.
     */
    public Context context;
    public AdEventTracker<BaseAdInfo> tracker;
    public AdDialogHelper<BaseAdInfo> clickHelper;
    public BannerAdView bannerView;
    public BaseAdInfo adInfo;
    /**
     * Wall-clock milliseconds when loadBanner started; AdTracker receives it on both load success
     * and load failure.
     */
    public long recordMetric = 0L;
    /**
     * Stays false until showAd's posted work runs; showBanner reads it to choose an instant swap
     * or a slide-in animation.
     */
    public boolean clickEnabled;
    /**
     * Bound to the main looper, so view creation and ShowTask run on the UI thread whatever thread
     * calls in.
     */
    public Handler handler;
    public BannerAd.BannerInteractionListener listener;
    /**
     * Requested banner scale, clamped in showBanner before it is applied.
     */
    public float scale;
    public ViewGroup container;
    /**
     * Impression task that the handler removes and reposts; its listener calls notifyShown.
     */
    public ShowTask animator;
    public AdContainerView adContainerView;

    public BannerAdController(Context context, AdEventTracker<BaseAdInfo> tracker) {
        // Shares one tracker with the click helper, so clicks and view or close events go to the
        // same sink.
        this.context = context.getApplicationContext();
        this.tracker = tracker;
        this.handler = new Handler(Looper.getMainLooper());
        this.clickHelper = new AdDialogHelper<>(this.context, tracker);
    }

    public void loadBanner(Activity activity, BaseAdInfo adData, ViewGroup container, float scale, BannerAd.BannerInteractionListener listener) {
        this.recordMetric = System.currentTimeMillis();
        // 记录广告加载日志
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 29));

        // Stored before the null check so that onRenderFail below can still reach the listener.
        this.adInfo = adData;
        this.listener = listener;

        // A null ad fails synchronously with error 2001, and onRenderFail then clears the
        // listener.
        if (adData == null) {
            // 广告数据为空，加载失败
            onRenderFail(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
            AdLog.e(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 87));
            return;
        }

        adData.setLaunchActivity(activity);

        this.scale = scale;
        this.container = container;
        // 在handler中运行
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 21));
                    // The listener is attached before setAdInfo, so a callback raised while the
                    // data is applied already has a receiver.
                    bannerView = new BannerAdView(context);
                    bannerView.setViewListener(BannerAdController.this);
                    // 设置广告数据
                    bannerView.setAdInfo(adData);

                } catch (Exception e) {
                    AdLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 195), e);
                    // adInfo is non-null on this path because of the earlier check, so
                    // onLoadFailed can read its up id.
                    onLoadFailed();
                }
            }
        });

    }

    public ViewGroup getContainer() {
        return this.container;
    }

    public void showAd(BaseAdInfo adData) {
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 108));
        // Showing needs loadBanner's view to exist already; otherwise the three null flags are
        // logged and nothing is posted.
        if (this.container == null || adData == null || this.bannerView == null) {
            AdLog.e(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 8) + (this.container == null) + HexDecryptUtils.decrypt(new byte[]{}, 228) + (adData == null) + Base64DecryptUtils.decrypt(new byte[]{}, 68) + (this.bannerView == null));
            return;
        }
        // 在handler中运行
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Set on the handler, so any showBanner that runs afterwards slides the new
                    // view in instead of swapping it instantly.
                    clickEnabled = true;

                    BannerAdView newView = new BannerAdView(context);
                    newView.setViewListener(BannerAdController.this);
                    newView.setAdInfo(adData);
                    // Later clicks, closes and impressions are tracked against the replacement ad.
                    adInfo = adData;
                } catch (Exception e) {
                    AdLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 148), e);
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Records load success with the start time from loadBanner, places the view when a container
     * exists, and always signals render success to a non-null listener.
     */
    @Override
    public void onLoaded(BannerAdView view) {
        // 记录广告加载日志
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 196));
        AdTracker.adTracker(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 182), this.recordMetric, "");

        if (null != this.container) {
            // 展示广告
            showBanner(view);

            // Any AdContainerView still among the container's children is detached first, so at
            // most one stays attached.
            adContainerView = findAdContainerView(this.container);
            if (null != adContainerView) {
                container.removeView(adContainerView);
            }
            adContainerView = new AdContainerView(this.container);
            // The task gets the shared handler, so onPause and onResume can cancel and repost it.
            animator = new ShowTask(this.handler, this.container, new ShowTask.AdShowListener() {
                @Override
                public void onAdShow() {
                    // 广告显示完成
                    notifyShown();
                }
            });
            adContainerView.setOnShownListener(this);
            container.addView(adContainerView);
        }
        // 广告加载成功
        if (this.listener != null) {
            this.listener.onRenderSuccess();
        }
    }

    /**
     * 遍历寻找 AdContainerView
     */
    public AdContainerView findAdContainerView(ViewGroup parent) {
        // Only direct children are scanned; returns the first AdContainerView found, or null if
        // there is none.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof AdContainerView) {
                return (AdContainerView) childAt;
            }
        }
        return null;
    }

    /**
     * 展示广告
     */
    public final void showBanner(BannerAdView view) {
        // Replaces every child of the container with the given view at full size, then applies the
        // clamped scale to the banner root.
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 156));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 未开启时直接展示，开启时播放动画
        if (!this.clickEnabled) {
            this.container.removeAllViews();
            this.container.addView(view, layoutParams);
        } else {
            // 提前把位置移出屏幕外
            view.setTranslationX(AdLayoutUtils.getSlideOffset(this.context));
            this.container.removeAllViews();
            this.container.addView(view, layoutParams);
            // 动画效果
            animateBanner(view);
        }
        // The clamp compares the original value: -0.5 becomes 0.01 and 1.5 becomes 1.0, while 0
        // and 0.7 are kept unchanged.
        BigDecimal scaleBig = BigDecimal.valueOf(this.scale);
        BigDecimal minScale = BigDecimal.valueOf(0.0);
        BigDecimal maxScale = BigDecimal.valueOf(1.0);
        if (scaleBig.compareTo(minScale) < 0) {
            this.scale = 0.01f;
        }
        if (scaleBig.compareTo(maxScale) > 0) {
            this.scale = 1.0f;
        }
        if (view.getBannerRoot() != null) {
            view.getBannerRoot().setScaleX(this.scale);
            view.getBannerRoot().setScaleY(this.scale);
        }
    }

    /**
     * 动画播放广告，让之前的广告移出，展示新的广告
     */
    public final void animateBanner(BannerAdView view) {
        // Needs an earlier bannerView to slide out; without one it returns and starts no
        // animation.
        AdLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 4), Base64DecryptUtils.decrypt(new byte[]{}, 185));
        if (null == this.bannerView) {
            AdLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 144));
            return;
        }
        // 获得偏移量
        int slideOffset = AdLayoutUtils.getSlideOffset(this.context);
        // 旧View从当前位置移动到 -slideOffset 位置
        ObjectAnimator oldHide = ObjectAnimator.ofFloat(this.bannerView, Base64DecryptUtils.decrypt(new byte[]{}, 160), this.bannerView.getTranslationX(), -slideOffset);
        // 新view从屏幕外 slideOffset 的位置移动到 0
        ObjectAnimator newShow = ObjectAnimator.ofFloat(view, Base64DecryptUtils.decrypt(new byte[]{}, 19), slideOffset, 0.0f);
        // 设置动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(oldHide, newShow);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only a normal end stops the outgoing view's own animations before the new view
                // takes its place.
                if (bannerView != null) {
                    bannerView.stopAnimations();
                }
                bannerView = view;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide still hands over to the new view, so bannerView always ends on
                // the latest banner.
                bannerView = view;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // 开始动画
        animatorSet.start();
    }

    /**
     * ViewFinder maps the touched view to a click area; if clickHelper.canClick rejects it,
     * nothing is tracked or forwarded.
     */
    @Override
    public void onBannerClick(View view, AdEvent2 clickArea) {

        ClickAreaType clickAreaType = ViewFinder.descriptionView(view);
        boolean isTheSameClickArea = this.clickHelper.canClick(this.adInfo, clickAreaType);

        if (!isTheSameClickArea) {
            return;
        }

        // 点击事件
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 132));
        this.tracker.track(AdEvent.CLICK, this.adInfo, clickArea);

        // Recorded after tracking, pairing this ad with the area just clicked.
        this.clickHelper.recordClick(this.adInfo, clickAreaType);
        // 回馈点击事件
        notifyClicked();
    }

    /**
     * Order matters: tracking and the dismiss callback run before release removes the views and
     * drops bannerView.
     */
    @Override
    public void onCloseClicked() {
        // 关闭事件
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 121));
        this.tracker.track(AdEvent.CLOSE, this.adInfo, null);
        notifyDismissed();
        release();
    }

    /**
     * Reports error 3000 but leaves the listener set, unlike onRenderFail; adInfo must be non-null
     * here.
     */
    @Override
    public void onLoadFailed() {
        // 记录加载失败
        AdLog.e(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 78));
        AdTracker.adTracker(this.adInfo.getUpId(), this.adInfo, HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 186), this.recordMetric, Base64DecryptUtils.decrypt(new byte[]{}, 62));
        // 通知渲染失败
        if (this.listener != null) {
            this.listener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    /**
     * Cancels a pending ShowTask, empties the container and dismisses the click helper's dialog;
     * adInfo and the listener are kept.
     */
    public void release() {
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{}, 243));
        if (this.animator != null) {
            this.handler.removeCallbacks(this.animator);
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
        this.clickHelper.dismiss();
        this.bannerView = null;
    }

    @Override
    public void onResume() {
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 61));
        if (null != this.animator) {
            // Removing first keeps at most one pending copy of the task in the queue.
            this.handler.removeCallbacks(this.animator);
            this.handler.post(this.animator);
        }
    }

    @Override
    public void onPause() {
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 92));
        // Only the pending task is removed; views stay attached for onResume.
        if (null != this.animator) {
            this.handler.removeCallbacks(this.animator);
        }
    }

    /**
     * 加载失败
     */
    public final void onRenderFail(int code, String message) {
        // 加载失败
        AdLog.e(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 248) + code + HexDecryptUtils.decrypt(new byte[]{}, 9) + message);
        // 广告加载失败
        if (this.listener != null) {
            // Clearing the listener means only the first render failure reaches it.
            this.listener.onRenderFail(code, message);
            this.listener = null;
        }
    }

    /**
     * 广告展示回调
     */
    public final void notifyShown() {
        AdLog.d(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 48));
        // The listener stays set, so each ShowTask report tracks a view and calls onAdShow again.
        this.tracker.track(AdEvent.VIEW, this.adInfo);
        // 广告显示成功
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    /**
     * 广告点击回调
     */
    public final void notifyClicked() {
        AdLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 95));
        // Runs only after onBannerClick has passed the click-area check and recorded the click.
        if (this.listener != null) {
            this.listener.onAdClick();
        }
    }

    /**
     * dismiss关闭事件
     */
    public final void notifyDismissed() {
        // dismiss关闭事件回调
        AdLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 101));
        if (this.listener != null) {
            // Cleared after dismiss, so later show or click events are tracked but no longer
            // forwarded.
            this.listener.onAdDismiss();
            this.listener = null;
        }
    }
}
