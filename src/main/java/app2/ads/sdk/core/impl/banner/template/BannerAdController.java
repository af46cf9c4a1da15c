/*
 * Shows a banner ad inside a host container and forwards its render, show, click and close events
 * to a BannerAd.BannerInteractionListener. show() stores the ad data, activity, scale and
 * listener, then posts a task on the main-looper handler that creates a BannerAdView2 and binds it
 * with this controller as its view listener. When onShown runs, attachBanner puts the view into
 * the container, and a fresh AdContainerView and reshow task are installed. reshow() binds a
 * replacement view that slides in over the current one. The visibility callbacks pause or re-post
 * the reshow task, and onClose or destroy() empty the container. The fields are shared mutable
 * state, so show() must run before any callback that reads adInfo.
 */
package app2.ads.sdk.core.impl.banner.template;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.banner.view.BannerAdView2;
import lib.ads.sdk.internal.base.widget.AdContainerView;

import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.ad.sdk.core.internal.tracking.AdEvent2;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.sdk.core.internal.common.report.AnalyticsReporter;
import app2.sdk.core.base.internal.util.ViewFinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.ad.banner.BannerAdTemplateType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.math.BigDecimal;

import app2.ads.sdk.core.impl.click.ClickTracker;

/**
 * Banner广告模板的渲染、展示、点击与关闭处理
 */
public class BannerAdController implements BannerAdView2.BannerViewListener, AdContainerView.OnShownListener {

  /**
   * Ad being shown; set by show() and replaced by reshow() only after the new view binds without
   * throwing.
   */
  public BaseAdInfo adInfo;
  /**
   * Application context taken in the constructor; it builds views and the click tracker, while the
   * activity field is used for binding and orientation checks.
   */
  public Context appContext;
  /**
   * Current banner view; set in show()'s posted task, swapped when the slide animation ends or is
   * cancelled, and cleared by destroy().
   */
  public BannerAdView2 bannerView;
  public AdEventTracker<BaseAdInfo> eventTracker;
  /**
   * Main-looper handler; view creation, binding and the reshow task all run through it.
   */
  public Handler handler;
  public Activity activity;
  /**
   * Requested scale for the banner root; attachBanner clamps it before use.
   */
  public float scale;
  public ClickTracker<BaseAdInfo> clickTracker;
  public AdContainerView adContainerView;
  public BannerAd.BannerInteractionListener interactionListener;
  public ViewGroup container;

  /**
   * Task created in onShown; onViewVisible re-posts it, and onViewHidden and destroy() remove it.
   * It stays null until the first onShown.
   */
  public app2.ads.sdk.core.impl.overlay.Placeholder reshowTask;

  /**
   * Set when show() starts; passed to the analytics reports from onLoadFailed and onShown.
   */
  public long startTime = 0L;
  // 为true时以滑动动画切换到新的广告视图
  public boolean slideIn = false;

  public BannerAdController(
      Context context, AdEventTracker<BaseAdInfo> eventTracker) {
        // The click tracker shares this event tracker, so click gating and event reporting use the
        // same tracker.
        this.appContext = context.getApplicationContext();
        this.eventTracker = eventTracker;
        this.handler = new Handler(Looper.getMainLooper());
        clickTracker = new ClickTracker<>(this.appContext, eventTracker);
  }

  /**
   * 渲染失败处理
   */
  @Override
  public void onLoadFailed() {
        // Logs and reports the failure with startTime, then passes error 3000 to the listener.
        // Unlike reportError it keeps the listener, and it needs a non-null adInfo.
        Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 27));
        AnalyticsReporter.reportWithInfo(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 42), startTime, Base64DecryptUtils.decrypt(new byte[]{}, 114));

        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3000.ERROR_CODE, MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

  /**
   * 展现关闭上报
   */
  @Override
  public void onClose() {
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 234));
    // CLOSE is tracked first. reportDismiss then drops the listener, so a second close cannot call
    // onAdDismiss again, and destroy() cancels the reshow task and empties the container.
    eventTracker.trackEvent(AdEvent.CLOSE, adInfo, null);
    reportDismiss();//关闭回调
    //清除自动重新展现
    destroy();
  }

  @Override
  public void onViewHidden() {
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 149));
    // Cancelling the pending task stops it from running while the view is hidden.
    if (reshowTask != null) {
      handler.removeCallbacks(reshowTask);
    }
  }

  @Override
  public void onViewVisible() {
    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 169), Base64DecryptUtils.decrypt(new byte[]{}, 203));
    if (reshowTask != null) {
      // removeCallbacks removes every queued copy, so after the post exactly one run is pending.
      handler.removeCallbacks(reshowTask);
      handler.post(reshowTask);
    }
  }

  /**
   * 广告渲染失败 上报
   */
  public final void reportError(int code, String msg) {
    // Logs the code and message. The listener is nulled after one onRenderFail, so only the first
    // failure reaches it and later calls only log.
    String text = HexDecryptUtils.decrypt(new byte[]{}, 84) + code + Base64DecryptUtils.decrypt(new byte[]{}, 3) + msg;
    Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 227), text);
    if (interactionListener != null) {
      interactionListener.onRenderFail(code, msg);
      interactionListener = null;
    }
  }

  // NOTE: event from view clicked
  @Override
  public void onViewClick(View view, AdEvent2 activate) {
    // The click area comes from the clicked view. If canClick rejects it, nothing is tracked.
    // Otherwise the CLICK event, the click handling and the listener's onAdClick run in that
    // order.
    ClickAreaType clickAreaType = ViewFinder.getClickAreaType(view);//根据被点击的View获取点击区域
    boolean click = clickTracker.canClick(adInfo, clickAreaType);
    if (!click) {
      return;
    }
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 78));
    eventTracker.trackEvent(AdEvent.CLICK, adInfo, activate);//上报点击成功
    clickTracker.handleClick(adInfo, clickAreaType);
    reportClick();
  }

  /**
   * 根据传入的容器，寻找里面的AdContainerView
   */
  public AdContainerView findAdContainer(ViewGroup adViewContainer) {
    // Scans only direct children and returns the first AdContainerView. It returns null for an
    // empty container or when no child matches.
    int childCount = adViewContainer.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View childAt = adViewContainer.getChildAt(i);
      if (childAt instanceof AdContainerView) {
        return (AdContainerView) childAt;
      }
    }
    return null;
  }

  /**
   * 将广告视图添加到容器中
   */
  public final void attachBanner(BannerAdView2 bannerAdView) {
    // Both branches first remove every child, so the container holds only this banner until
    // onShown adds its AdContainerView.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 88));
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

    if (slideIn == true) {
      // The new view starts one screen width to the right, and slideToBanner animates it to 0.
      bannerAdView.setTranslationX(Placeholder.getScreenWidth(appContext));
      container.removeAllViews();
      container.addView(bannerAdView,layoutParams);
      slideToBanner(bannerAdView);
    } else {
      container.removeAllViews();
      container.addView(bannerAdView, layoutParams);
    }
    fitLandscapeWidth(bannerAdView);
    // Clamps scale: -0.5 becomes 0.01 and 1.5 becomes 1.0. Values from 0.0 to 1.0 are kept
    // unchanged, including 0.0. The field is overwritten, so later attaches see the clamped value.
    BigDecimal bigDecimal = BigDecimal.valueOf(scale);
    BigDecimal min = BigDecimal.valueOf(0.0);
    BigDecimal max = BigDecimal.valueOf(1.0);
    if (bigDecimal.compareTo(min) < 0) {
      scale = 0.01f;
    }
    if (bigDecimal.compareTo(max) > 0) {
      scale = 1.0f;
    }
    // Scaling only applies when the template exposes a root view.
    if (bannerAdView.getBannerRoot() != null) {
      bannerAdView.getBannerRoot().setScaleX(scale);
      bannerAdView.getBannerRoot().setScaleY(scale);
    }
  }

  public final void fitLandscapeWidth(final BannerAdView2 bannerAdView) {
    // Runs only for templates other than TEMPLATE_1 when the activity is in landscape. The view is
    // hidden and the work is posted so that getWidth() returns the laid-out width, and it is shown
    // again afterwards.
    if (BannerAdTemplateType.typeOf(adInfo) != BannerAdTemplateType.TEMPLATE_1
            && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      bannerAdView.setVisibility(View.INVISIBLE);
      bannerAdView.post(new Runnable() {
        @Override
        public void run() {
          // With a 2340 px screen width, maxWidth is 1560 and minWidth is 1080.
          int maxWidth = Placeholder.getScreenWidth(activity) * 1560 / 2340;
          int minWidth = Placeholder.getScreenWidth(activity) * 1080 / 2340;
          TextView downloadButton = bannerAdView.getDownLoadView();
          // The left margin grows linearly from 7.3dp at minWidth to 12.4dp at maxWidth, using
          // integer math. For example, a 1320 px view gives dp(5.1)*240/480 + dp(7.3). It uses the
          // width before clamping, and the cast requires the button to sit in a RelativeLayout.
          if (downloadButton != null) {
            RelativeLayout.LayoutParams downloadLP = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
            downloadLP.leftMargin = Placeholder.dpToPx(bannerAdView.getContext(), 5.1f) * (bannerAdView.getWidth() - minWidth) / (maxWidth - minWidth) + Placeholder.dpToPx(bannerAdView.getContext(), 7.3f);
            downloadLP.rightMargin = Placeholder.dpToPx(bannerAdView.getContext(), 10.9f);
            downloadButton.setLayoutParams(downloadLP);
          }

          ViewGroup.LayoutParams bannerLP = bannerAdView.getLayoutParams();

          // Widths outside the range are clamped to its ends, and widths inside it leave the
          // layout params unchanged.
          if (bannerAdView.getWidth() > maxWidth) {
            bannerLP.width = maxWidth;
          } else if (bannerAdView.getWidth() < minWidth) {
            bannerLP.width = minWidth;
          }

          bannerAdView.setLayoutParams(bannerLP);
          bannerAdView.setVisibility(View.VISIBLE);
        }
      });
    }
  }

  /**
   * 绑定广告信息并在容器中渲染banner
   */
  public void show(
      Activity activity,
      BaseAdInfo adInfo,
      ViewGroup container,
      float scale,
      BannerAd.BannerInteractionListener interactionListener) {
            // The listener is stored before the null check so that reportError can deliver error
            // 2001 to it. A null ad returns without posting any work.
            startTime = System.currentTimeMillis();
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 198));
            this.adInfo = adInfo;
            this.activity = activity;
            this.interactionListener = interactionListener;
            if (adInfo == null) {
                reportError(MimoAdError.ERROR_2001.ERROR_CODE, MimoAdError.ERROR_2001.ERROR_MSG);
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 195));
                return;
            }
            //将当前Activity设置到adInfo中
            adInfo.setLaunchActivity(activity);
    // scale and container are stored only for a non-null ad.
    this.scale = scale;
    this.container = container;
    //执行添加banner
    handler.post(
        new Runnable() {
          @Override
          public void run() {
            try {
              Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 35));
              // Binding happens on the main thread. Any exception goes to onLoadFailed, while
              // success is reported later through onShown.
              bannerView = new BannerAdView2(appContext);
              bannerView.setViewListener(BannerAdController.this);
              bannerView.bind(activity, adInfo);
            } catch (Exception e) {
              Logger3.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 120), e);
              onLoadFailed();
            }
          }
        });
  }

  /**
   * 以滑动动画从当前广告视图切换到新的广告视图
   *
   * @param bannerView 本次需要显示的广告视图
   */
  public final void slideToBanner(final BannerAdView2 bannerView) {
    // Needs a current view to slide out. Without one it logs and returns without animating.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 233));
    if (this.bannerView == null) {
      Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 254));
      return;
    }
    // Both animators run together: the old view moves from its current X to -width, and the new
    // one from width to 0.
    int width = Placeholder.getScreenWidth(this.appContext);
    //旧广告视图移出动画
    ObjectAnimator oldBannerMove = ObjectAnimator.ofFloat(this.bannerView, HexDecryptUtils.decrypt(new byte[]{}, 99), this.bannerView.getTranslationX(), -width);
    //新广告视图移入动画
    ObjectAnimator newBannerMove = ObjectAnimator.ofFloat(bannerView, HexDecryptUtils.decrypt(new byte[]{}, 85), width, 0.0f);

    AnimatorSet animatorSet = new AnimatorSet();
    //组合动画
    animatorSet.playTogether(oldBannerMove, newBannerMove);

    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // On end, the old view is released and the field points to the new view. On cancel the
        // field is swapped without a release.
        if (BannerAdController.this.bannerView != null) {
          BannerAdController.this.bannerView.release();
        }
        BannerAdController.this.bannerView = bannerView;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        BannerAdController.this.bannerView = bannerView;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animatorSet.start();
  }

  /**
   * 使用新的广告信息重新展示
   */
  public void reshow(BaseAdInfo adInfo) {
    // Requires a prior successful show: container, current view and the new ad must all be
    // non-null. The log shows which of them was null.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 94));
    if (container == null || adInfo == null || bannerView == null) {
      Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 245) + (container == null) + Base64DecryptUtils.decrypt(new byte[]{}, 156) + (adInfo == null) + Base64DecryptUtils.decrypt(new byte[]{}, 223) + (bannerView == null));
      return;
    }
    handler.post(new Runnable() {
      @Override
      public void run() {
        try {
          // Setting slideIn before binding makes the next attachBanner take the slide path, and it
          // stays true for later reshows. If binding throws, adInfo is not replaced and
          // onLoadFailed reports against the previous ad.
          slideIn = true;
          BannerAdView2 newAdView = new BannerAdView2(appContext);
          newAdView.setViewListener(BannerAdController.this);
          newAdView.bind(activity, adInfo);
          BannerAdController.this.adInfo = adInfo;
        } catch (Exception e) {
          Logger3.logThrowable(HexDecryptUtils.decrypt(new byte[]{}, 71), Base64DecryptUtils.decrypt(new byte[]{}, 60), e);
          onLoadFailed();
        }
      }
    });
  }

  /**
   * 执行相关展示逻辑处理
   */
  @Override
  public void onShown(BannerAdView2 view) {
    // Reports the show with startTime. reshow() does not reset startTime, so the time is measured
    // from the last show() call.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 28));
    AnalyticsReporter.reportWithInfo(adInfo.getUpId(), adInfo, HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 77), startTime, "");

    // With no container nothing is attached, but the listener still gets onRenderSuccess.
    if (container != null) {
      // 首先执行广告视图的添加
      attachBanner(view);

      // 移除容器中已有的AdContainerView
      this.adContainerView = findAdContainer(container);
      // Any existing AdContainerView is removed before a new one is added, so repeated onShown
      // calls do not stack them.
      if (adContainerView != null) {
        container.removeView(adContainerView);
      }

      adContainerView = new AdContainerView(container);
      // The new task's onAdShow drives reportShow. It replaces the field that the visibility
      // callbacks and destroy() act on.
      reshowTask = new app2.ads.sdk.core.impl.overlay.Placeholder(handler, container, new app2.ads.sdk.core.impl.overlay.Placeholder.AdImageCallback() {
        @Override
        public void onAdShow() {
          reportShow();
        }
      });
      adContainerView.setOnShownListener(this);
      container.addView(adContainerView);
    }
    // Called on every onShown, including the ones that follow a reshow.
    if (interactionListener != null) {
      interactionListener.onRenderSuccess();
    }
  }

  public ViewGroup getContainer() {
    return container;
  }

    /**
     * 功能：销毁及清理资源
     */
  public void destroy() {
    // Cancels the reshow task, empties the container, resets click state and drops the view
    // reference. interactionListener and adInfo are kept.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 243));
    if (reshowTask != null) {
      handler.removeCallbacks(reshowTask);
    }
    if (container != null) {
      container.removeAllViews();
    }
    clickTracker.reset();
    if (bannerView != null) {
      bannerView = null;
    }
  }

  //上报展现
  public final void reportShow() {
    // The VIEW event is tracked first, then the listener gets onAdShow.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 4));
    eventTracker.trackEvent(AdEvent.VIEW, adInfo);
    if (interactionListener != null) {
      interactionListener.onAdShow();
    }
  }

  /**
   * 关闭广告上报
   */
  public final void reportDismiss() {
    // The listener is nulled after onAdDismiss, so no later callback reaches it until show() sets
    // a new one.
    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 115));
    if (interactionListener != null) {
      interactionListener.onAdDismiss();
      interactionListener = null;
    }
  }

  /**
   * 点击上报
   */
  public final void reportClick() {
    // Only notifies the listener; onViewClick has already tracked the click event.
    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 130));
    if (interactionListener != null) {
      interactionListener.onAdClick();
    }
  }
}
