/*
 * Base FrameLayout for banner ads that wraps a BaseAdView and the AdData it carries, leaving view
 * building, data binding and resource setup to subclasses. The constructor captures the ad data
 * and calls setupView only when both the wrapped view and its data exist. show then logs, reports
 * an event or hands off to bindAdData. dismiss calls close with reason 1, which cancels the
 * animator and detaches the children and this layout. It then notifies the close listener,
 * releases or reattaches the ad data, dismisses the wrapped view and clears the references. Any
 * other reason performs only the view and bitmap cleanup.
 */
package app.ad.view.banner.listener;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.util.common.log.Logger2;
import app.ad.util.common.view.ViewUtils;
import app.ad.view.banner.AdViewListener;
import ads.view.layout.banner.BaseAdView;
import app.ad.view.data.AdData;
import app.ad.view.data.AdInfo;

public abstract class BannerAdController extends FrameLayout implements AbstractAppInitializer {
    public BaseAdView adView;
    public AdData adInfo;
    /**
     * Views tracked alongside the ad; close empties this list after removing the children.
     */
    public List<View> extraViews = new ArrayList<>();
    public AdEvent2 onCloseListener;
    public AdViewListener.Callback callback;
    /**
     * Running animation, if any; close cancels it and drops the reference before touching views.
     */
    public Animator animator;
    public List<AdData> adInfoList;
    public List<BaseAdView> adViews;
    public boolean hasMediaView;
    public Bitmap bitmap;

    /**
     * Does nothing by default, so subclasses decide what a click does.
     */
    @Override
    public void onClick() {
    }

    public abstract void bindAdData(AdInfo adData);

    public abstract void bindListener(AdViewListener listener);

    public abstract String getAdUrl();

    public abstract void setAdLabel(AdInfo adData, String callToAction);

    public abstract void setAdResources(AdInfo adData);

    public abstract void setImageViewParams(Bitmap imageView);

    public abstract void setMediaViewParams(View mediaView);

    public abstract boolean shouldShowMediaView();

    public abstract void setupView();

    public BannerAdController(@NonNull Context context, BaseAdView baseAdView) {
        this(context, null, baseAdView);
    }

    public BannerAdController(@NonNull Context context, @Nullable AttributeSet attrs, BaseAdView baseAdView) {
        this(context, attrs, 0, baseAdView);
    }

    public BannerAdController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, BaseAdView baseAdView) {
        // FrameLayout 초기화
        super(context, attrs, defStyleAttr);
        this.adView = baseAdView;
        // With no view or no ad info, setupView is skipped and adInfo stays null, which show
        // treats as the no-data case.
        if (this.adView == null || this.adView.getAdInfo() == null) {
            return;
        }

        // baseAdView 저장
        this.adView = baseAdView;
        // baseAdView 에서 adInfo 를 가져와서 adInfo에 저장
        this.adInfo = baseAdView.getAdInfo();
        // Modify this in the child class to set up the specific view of the ad
        setupView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnCloseListener(AdEvent2 onClose) {
        this.onCloseListener = onClose;
    }

    @Override
    public void dismiss() {
        // Reason 1 is the only value for which close notifies the listener and tears down the ad
        // data and wrapped view.
        close(1);
    }

    /**
     * 创建AdView
     */
    @Override
    public void show(AdInfo adInfo) {
        // With no ad data captured at construction, only a log line is written. If this layout
        // already has a parent, it logs and reports an event to the ad data without rebinding.
        // Otherwise the argument, not the stored adInfo, goes to bindAdData.
        if (this.adInfo == null) {
            // none ad controller
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 126));
        } else if (getParent() != null) {
            // already attached to a parent, skip show
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 35) + this);
            this.adInfo.onAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 211), "", "");
        } else {
            bindAdData(adInfo);
        }
    }

    /**
     * 视图基础的处理
     */
    public void close(int reason) {

        // Each cleanup step has its own try block, so a failure in one is logged and the later
        // steps still run.
        try {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }

        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
        }

        try {
            // Children are removed first, then this layout leaves its parent, so a later show no
            // longer finds a parent and can bind again.
            removeAllViews();
            ViewUtils.removeFromParent(this);

            // clear Non-removed Views
            extraViews.clear();


        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 179), e);
        }

        // drop the Bitmap reference
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }

        // Only reason 1 runs the listener and data teardown; any other reason keeps adInfo, adView
        // and the listeners for reuse.
        if (reason == 1) {

            try {
                // notify listener
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }

                if (adInfo != null) {
                    // A state other than -1 releases the data. State -1 instead attaches three
                    // views found on the data to the primary, secondary and tertiary slots, each
                    // at the ad width.
                    if (adInfo.getState() != -1) {
                        adInfo.release();

                    } else {
                        AdData.attachView(adInfo.findView(Base64DecryptUtils.decrypt(new byte[]{}, 114)), AdData.ViewSlot.PRIMARY, adInfo.getAdWidth());
                        AdData.attachView(adInfo.findView(HexDecryptUtils.decrypt(new byte[]{}, 253)), AdData.ViewSlot.SECONDARY, adInfo.getAdWidth());
                        AdData.attachView(adInfo.findView(HexDecryptUtils.decrypt(new byte[]{}, 234)), AdData.ViewSlot.TERTIARY, adInfo.getAdWidth());
                    }

                    // Refresh runs after either branch.
                    adInfo.refresh();
                }

            } catch (Exception e) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 231), e);
            }

            try {

                // destroy AdView
                if (adView != null) {
                    // After a reason-1 close no ad objects remain referenced, so a later show
                    // finds adInfo null and only logs.
                    adView.dismiss();
                    adView = null;
                }

                onCloseListener = null;
                callback = null;
                adInfo = null;

            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 46), e);
            }
        }
    }
}
