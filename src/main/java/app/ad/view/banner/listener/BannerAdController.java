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
    public BaseAdView adData;
    public AdData adTracker;
    public List<View> notchEnabled = new ArrayList<>();
    public AdEvent2 onCloseListener;
    public AdViewListener.Callback adLoadedCallback;
    public Animator closeOnTap;
    public List<AdData> progressDialog;
    public List<BaseAdView> message;
    public boolean hasMediaView;
    public Bitmap imagePath;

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
        this.adData = baseAdView;
        if (this.adData == null || this.adData.getAdInfo() == null) {
            return;
        }

        // baseAdView 저장
        this.adData = baseAdView;
        // baseAdView 에서 adInfo 를 가져와서 adTracker에 저장
        this.adTracker = baseAdView.getAdInfo();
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
        close(1);
    }

    /**
     * 创建AdView
     */
    @Override
    public void show(AdInfo adInfo) {
        if (this.adTracker == null) {
            // none ad controller
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 56), HexDecryptUtils.decrypt(new byte[]{}, 126));
        } else if (getParent() != null) {
            // already attached to a parent, skip show
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 35) + this);
            this.adTracker.onAdEvent(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 211), "", "");
        } else {
            bindAdData(adInfo);
        }
    }

    /**
     * 视图基础的处理
     */
    public void close(int reason) {

        try {
            if (closeOnTap != null) {
                closeOnTap.cancel();
                closeOnTap = null;
            }

        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 118), e);
        }

        try {
            removeAllViews();
            ViewUtils.removeFromParent(this);

            // clear Non-removed Views
            notchEnabled.clear();


        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 179), e);
        }

        // drop the Bitmap reference
        if (imagePath != null && !imagePath.isRecycled()) {
            imagePath = null;
        }

        if (reason == 1) {

            try {
                // notify listener
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }

                if (adTracker != null) {
                    if (adTracker.getState() != -1) {
                        adTracker.release();

                    } else {
                        AdData.attachView(adTracker.findView(Base64DecryptUtils.decrypt(new byte[]{}, 114)), AdData.ViewSlot.PRIMARY, adTracker.getAdWidth());
                        AdData.attachView(adTracker.findView(HexDecryptUtils.decrypt(new byte[]{}, 253)), AdData.ViewSlot.SECONDARY, adTracker.getAdWidth());
                        AdData.attachView(adTracker.findView(HexDecryptUtils.decrypt(new byte[]{}, 234)), AdData.ViewSlot.TERTIARY, adTracker.getAdWidth());
                    }

                    adTracker.refresh();
                }

            } catch (Exception e) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 231), e);
            }

            try {

                // destroy AdView
                if (adData != null) {
                    adData.dismiss();
                    adData = null;
                }

                onCloseListener = null;
                adLoadedCallback = null;
                adTracker = null;

            } catch (Exception e) {
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 46), e);
            }
        }
    }
}
