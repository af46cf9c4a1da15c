package adsdk.core.core.core.core.feed.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import adsdk.core.core.core.core.ad.AdRequestListener;
import adsdk.core.core.core.core.ad.cache.ViewFinder;
import adsdk.core.core.core.core.ad.cache.ViewFinderProvider;
import adsdk.core.core.core.core.ad.loader.AdLoader;
import adsdk.core.core.core.core.ad.request.AdRequest;
import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.core.core.core.util.ThreadUtils;
import adsdk.core.core.core.core.util.error.AdError;

public class Placeholder {

    /**
     * Receives the outcome of asset downloads started by {@link #cacheAsset(String, boolean)}.
     */
    public class AdEvent2 implements ViewFinder.Listener {
        @Override
        public void onLoadFailed(String str) {
            String logText = HexDecryptUtils.decrypt(new byte[]{}, 24) + str;
            Logger3.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 169), logText);
            if (Placeholder.getAdInfo(Placeholder.this) != null) {
                if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getAssetImageUrl())
                        || TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getVideoUrl())) {
                    Placeholder.postRequest(Placeholder.this, new AdError(MimoAdError.ERROR_3000));
                    Placeholder.getTracker(Placeholder.this).setValue(this);
                    Placeholder.setImagePath(Placeholder.this, null);
                }
            }
        }

        @Override
        public void onLoadSuccess(String str) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 245), new Object[]{});
            if (Placeholder.getAdInfo(Placeholder.this) != null) {
                if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getAssetImageUrl())) {
                    Placeholder.setImageReady(Placeholder.this, true);
                    Placeholder.getAdInfo(Placeholder.this).setImgLocalPath(Placeholder.getTracker(Placeholder.this)
                            .lookup(str, Placeholder.getAdInfo(Placeholder.this).isUseMsaDiskLruCache()));
                } else {
                    if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getVideoUrl())) {
                        Placeholder.setVideoReady(Placeholder.this, true);
                        Placeholder.getAdInfo(Placeholder.this).setVideoLocalPath(Placeholder.getTracker(Placeholder.this)
                                .lookup(str, Placeholder.getAdInfo(Placeholder.this).isUseMsaDiskLruCache()));
                    }
                }
            }
            Placeholder.checkComplete(Placeholder.this);
        }
    }

    public BannerAdController adData = new BannerAdController();
    public BaseAdInfo progressDialog;
    public ViewFinder adTracker = ViewFinderProvider.get();
    public FeedAd.FeedLoadListener message;
    public boolean imageReady = false;
    public boolean videoReady = false;
    public AdEvent2 imagePath;

    public static BaseAdInfo getAdInfo(Placeholder placeholder) {
        return placeholder.progressDialog;
    }

    public static ViewFinder getTracker(Placeholder placeholder) {
        return placeholder.adTracker;
    }

    public static AdEvent2 setImagePath(Placeholder placeholder, AdEvent2 event2) {
        placeholder.imagePath = event2;
        return event2;
    }

    public static boolean setImageReady(Placeholder placeholder, boolean ready) {
        placeholder.imageReady = ready;
        return ready;
    }

    public static boolean setVideoReady(Placeholder placeholder, boolean ready) {
        placeholder.videoReady = ready;
        return ready;
    }

    public static void checkComplete(Placeholder placeholder) {
        placeholder.tryComplete();
    }

    public static void notifyLoaded(Placeholder placeholder, BaseAdInfo adInfo) {
        placeholder.onInfoLoaded(adInfo);
    }

    public static void dispatchResourceCached(Placeholder placeholder) {
        placeholder.notifyResourceCached();
    }

    public static void postRequest(Placeholder placeholder, AdError error) {
        placeholder.onAdReady(error);
    }

    public static void postVideoReady(Placeholder placeholder, AdError event2) {
        placeholder.onVideoReady(event2);
    }

    /**
     * Hands the load failure to the listener through {@link ThreadUtils#post(Runnable)}.
     */
    public final void onAdReady(final AdError event2) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Placeholder.postVideoReady(Placeholder.this, event2);
            }
        });
    }

    public void tryFinish() {
        if (adData != null) {
            adData.release();
        }
    }

    public final void onInfoLoaded(BaseAdInfo adInfo) {
        this.progressDialog = adInfo;
        notifyRequestSuccess();
        cacheAssets(adInfo);//下载广告资源
    }

    public final void onVideoReady(AdError data) {
        if (message != null) {
            message.onAdLoadFailed(data.getErrorCode(), data.getErrorMessage());
        }
    }

    public final void notifyRequestSuccess() {
        if (message != null) {
            message.onAdRequestSuccess();
        }
    }

    public void load(String adUnitId, FeedAd.FeedLoadListener listener) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 202), new Object[]{});
        this.message = listener;
        imageReady = false;
        videoReady = false;
        AdRequest request = new AdRequest();
        request.count = 1;
        request.adUnitId = adUnitId;
        request.tag = String.valueOf(0);
        request.listener = new AdRequestListener() {

            @Override
            public void onSuccess(List<BaseAdInfo> list) {
                if (list == null || list.size() <= 0) {
                    Placeholder.postVideoReady(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                } else {
                    BaseAdInfo adInfo = list.get(0);
                    if (adInfo == null) {
                        Placeholder.postVideoReady(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                    } else {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                                Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        Placeholder.notifyLoaded(Placeholder.this, adInfo);
                    }
                }
            }

            @Override
            public void onError(AdError error) {
                String logText = Base64DecryptUtils.decrypt(new byte[]{}, 166) + error.getErrorCode();
                Logger3.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 131), logText);
                Placeholder.postVideoReady(Placeholder.this, error);
            }
        };
        AdLoader.getInstance().load(request);//下载广告资源的入口
    }

    /**
     * Reports the resources as cached once both image and video are ready.
     */
    public final void tryComplete() {
        if (videoReady && imageReady) {
            notifyResourceCachedAsync();
            adTracker.setValue(imagePath);
            imagePath = null;
        }
    }

    /**
     * cache a single asset
     */
    public final void cacheAsset(String url, boolean useDiskCache) {
        if (imagePath == null) {
            imagePath = new AdEvent2();
            adTracker.setEvent(imagePath);
        }
        adTracker.cache(url, useDiskCache);
    }

    public void setMuted(boolean muted) {
        adData.setMuted(muted);
    }

    /**
     * cache assets
     */
    public final void cacheAssets(BaseAdInfo adInfo) {
        String imageUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String localPath = adTracker.lookup(imageUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localPath)) {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 10), new Object[]{});
                cacheAsset(imageUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 6), new Object[]{});
                adInfo.setImgLocalPath(localPath);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = adTracker.lookup(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 69), new Object[]{});
                cacheAsset(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 5), new Object[]{});
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        tryComplete();
    }

    public final void notifyResourceCached() {
        if (message != null) {
            message.onAdResourceCached();
        }
    }

    public final void notifyResourceCachedAsync() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Placeholder.dispatchResourceCached(Placeholder.this);
            }
        });
    }

    public void show(Activity activity, ViewGroup parent, FeedAd.FeedInteractionListener listener) {
        adData.show(activity, parent, progressDialog, listener);
    }

    /**
     * 获取广告视图
     */
    public View getAdView() {
        return adData != null ? adData.getView(progressDialog) : null;
    }

}
