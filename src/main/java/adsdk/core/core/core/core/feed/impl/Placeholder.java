/*
 * Loads one feed ad for an ad unit, caches its image and video, then passes the ad to a UI
 * controller for display. load builds a request whose callback takes the first returned ad info
 * and gives it to onInfoLoaded, which stores it, reports request success and starts cacheAssets.
 * Each asset is read from the shared asset cache or preloaded through a single AdEvent2 listener.
 * imageReady and videoReady record progress, and tryComplete reports onAdResourceCached once both
 * are set. show and getAdView use the adInfo stored by the last load.
 */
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

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.ads.core.impl.common.template.banner.BannerAdController;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.sdk.core.base.internal.cache.image.ViewFinder;

public class Placeholder {

    /**
     * Receives the outcome of asset downloads started by {@link #cacheAsset(String, boolean)}.
     */
    public class AdEvent2 implements ViewFinder.bindViews {
        @Override
        public void onFailure(String str) {
            String logText = HexDecryptUtils.decrypt(new byte[]{}, 24) + str;
            Logger3.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 169), logText);
            // With no adInfo stored there is no URL to compare against, so the failure is dropped.
            if (Placeholder.getAdInfo(Placeholder.this) != null) {
                // Only a failure for this ad's image or video URL fails the load; other URLs are
                // ignored. The listener is then detached and cleared, so a later cacheAsset call
                // registers a fresh one.
                if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getAssetImageUrl())
                        || TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getVideoUrl())) {
                    Placeholder.dispatchLoadFailedAsync(Placeholder.this, new AdError(MimoAdError.ERROR_3000));
                    Placeholder.getAssetCache(Placeholder.this).removeListener(this);
                    Placeholder.setDownloadListener(Placeholder.this, null);
                }
            }
        }

        @Override
        public void onSuccess(String str) {
            Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 245), new Object[]{});
            // The URL is matched against the image URL first, then the video URL. The local path
            // is read back from the cache with the same disk-cache choice used for preloading.
            // Example: if the image was already cached and only the video downloads, the video
            // branch sets videoReady and the check below completes.
            if (Placeholder.getAdInfo(Placeholder.this) != null) {
                if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getAssetImageUrl())) {
                    Placeholder.setImageReady(Placeholder.this, true);
                    Placeholder.getAdInfo(Placeholder.this).setImgLocalPath(Placeholder.getAssetCache(Placeholder.this)
                            .loadImage(str, Placeholder.getAdInfo(Placeholder.this).isUseMsaDiskLruCache()));
                } else {
                    if (TextUtils.equals(str, Placeholder.getAdInfo(Placeholder.this).getVideoUrl())) {
                        Placeholder.setVideoReady(Placeholder.this, true);
                        Placeholder.getAdInfo(Placeholder.this).setVideoLocalPath(Placeholder.getAssetCache(Placeholder.this)
                                .loadImage(str, Placeholder.getAdInfo(Placeholder.this).isUseMsaDiskLruCache()));
                    }
                }
            }
            // Runs after every success, even for unmatched URLs, so completion is re-checked
            // whenever a flag may have changed.
            Placeholder.checkComplete(Placeholder.this);
        }
    }

    public BannerAdController uiController = new BannerAdController();
    public BaseAdInfo adInfo;
    /**
     * Taken from the AdCacheManager singleton, so other loads may use the same cache; AdEvent2
     * therefore filters callbacks by URL.
     */
    public ViewFinder assetCache = AdCacheManager.getInstance();
    public FeedAd.FeedLoadListener loadListener;
    /**
     * Reset in load, set by cacheAssets or AdEvent2, and read by tryComplete.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    /**
     * Within this class at most one listener is registered at a time; it is null when none is.
     */
    public AdEvent2 downloadListener;

    /**
     * These static accessors let the inner and anonymous classes reach instance state.
     */
    public static BaseAdInfo getAdInfo(Placeholder placeholder) {
        return placeholder.adInfo;
    }

    public static ViewFinder getAssetCache(Placeholder placeholder) {
        return placeholder.assetCache;
    }

    public static AdEvent2 setDownloadListener(Placeholder placeholder, AdEvent2 event2) {
        placeholder.downloadListener = event2;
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

    public static void dispatchLoadFailedAsync(Placeholder placeholder, AdError error) {
        placeholder.notifyLoadFailedAsync(error);
    }

    public static void dispatchLoadFailed(Placeholder placeholder, AdError error) {
        placeholder.notifyLoadFailed(error);
    }

    /**
     * Hands the load failure to the listener through the main thread.
     */
    public final void notifyLoadFailedAsync(final AdError error) {
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Placeholder.dispatchLoadFailed(Placeholder.this, error);
            }
        });
    }

    /**
     * Releases only the UI controller; adInfo, the flags and the listener are left as they are.
     */
    public void tryFinish() {
        if (uiController != null) {
            uiController.release();
        }
    }

    /**
     * adInfo must be set before cacheAssets, because AdEvent2 compares download URLs against it.
     * Request success is reported before any resource-cached callback can be scheduled.
     */
    public final void onInfoLoaded(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        notifyRequestSuccess();
        cacheAssets(adInfo);//下载广告资源
    }

    public final void notifyLoadFailed(AdError data) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(data.getErrorCode(), data.getMessage());
        }
    }

    public final void notifyRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public void load(String adUnitId, FeedAd.FeedLoadListener listener) {
        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 202), new Object[]{});
        // Resetting both flags makes a reused instance wait for the new ad's assets; the new
        // listener replaces any earlier one.
        this.loadListener = listener;
        imageReady = false;
        videoReady = false;
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request = new app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder();
        request.message = 1;
        request.slotId = adUnitId;
        request.progressDialog = String.valueOf(0);
        request.callback = new AdLoadCallback() {

            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                // A null or empty list, or a null first entry, fails with ERROR_2001. Only the
                // first ad is used, so with three ads returned the other two are ignored. Failures
                // here reach the listener directly, not through runOnMainThread.
                if (list == null || list.size() <= 0) {
                    Placeholder.dispatchLoadFailed(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                } else {
                    BaseAdInfo adInfo = list.get(0);
                    if (adInfo == null) {
                        Placeholder.dispatchLoadFailed(Placeholder.this, new AdError(MimoAdError.ERROR_2001));
                    } else {
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 206),
                                Base64DecryptUtils.decrypt(new byte[]{}, 6));
                        Placeholder.notifyLoaded(Placeholder.this, adInfo);
                    }
                }
            }

            @Override
            public void onFailed(AdError error) {
                String logText = Base64DecryptUtils.decrypt(new byte[]{}, 166) + error.getErrorCode();
                Logger3.setValue(Base64DecryptUtils.decrypt(new byte[]{}, 131), logText);
                // The loader's error is passed on unchanged on the callback's thread.
                Placeholder.dispatchLoadFailed(Placeholder.this, error);
            }
        };
        // The loader singleton performs the request, and results come back through the callback
        // above.
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(request);//下载广告资源的入口
    }

    /**
     * Reports the resources as cached once both image and video are ready.
     */
    public final void tryComplete() {
        // With an image-only ad, cacheAssets sets videoReady at once, so only the image download
        // is awaited.
        if (videoReady && imageReady) {
            notifyResourceCachedAsync();
            // Detaching after scheduling the callback stops later downloads from reaching this
            // instance.
            assetCache.removeListener(downloadListener);
            downloadListener = null;
        }
    }

    /**
     * cache a single asset
     */
    public final void cacheAsset(String url, boolean useDiskCache) {
        // One listener serves all pending assets, so the image and video downloads share it
        // instead of registering duplicates.
        if (downloadListener == null) {
            downloadListener = new AdEvent2();
            assetCache.addListener(downloadListener);
        }
        // The result arrives later through AdEvent2's onSuccess or onFailure.
        assetCache.preload(url, useDiskCache);
    }

    public void setMuted(boolean muted) {
        uiController.setMuted(muted);
    }

    /**
     * cache assets
     */
    public final void cacheAssets(BaseAdInfo adInfo) {
        String imageUrl = adInfo.getAssetImageUrl();
        // An empty image URL counts as ready. A cached path is used at once; otherwise the image
        // is preloaded and imageReady stays false until AdEvent2 matches it.
        if (!TextUtils.isEmpty(imageUrl)) {
            String localPath = assetCache.loadImage(imageUrl, adInfo.isUseMsaDiskLruCache());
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

        // Non-video ads mark the video ready immediately. Example: for a video ad whose image is
        // cached but whose video is not, imageReady becomes true here and videoReady stays false
        // until onSuccess.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = assetCache.loadImage(videoUrl, adInfo.isUseMsaDiskLruCache());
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

        // Covers the case where every asset was already cached or absent, since no download
        // callback will come then.
        tryComplete();
    }

    public final void notifyResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    public final void notifyResourceCachedAsync() {
        // Posted through runOnMainThread, like the failure path in notifyLoadFailedAsync.
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Placeholder.dispatchResourceCached(Placeholder.this);
            }
        });
    }

    public void show(Activity activity, ViewGroup parent, FeedAd.FeedInteractionListener listener) {
        // Binds the ad info from the last successful load into the given parent.
        uiController.bindAd(activity, parent, adInfo, listener);
    }

    /**
     * 获取广告视图
     */
    public View getAdView() {
        // Returns null only when uiController is null.
        return uiController != null ? uiController.createAdView(adInfo) : null;
    }

}
