/*
 * Loads one splash ad for a slot and renders it into a caller-supplied container, reporting
 * results to a splash listener. show stores the container and listener, clears the container on
 * the main thread, and hands a request with a callback to the loader singleton; a successful load
 * goes to onAdsLoaded. The first ad is shown at once when its image is already cached locally;
 * otherwise an inner listener is registered and a preload started, and that listener shows or
 * fails the ad when the download finishes. Every failure path ends in dispatchFailure, which
 * forwards the error code and message to the listener.
 */
package app2.sdk.core.ads.base.splash.impl;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import adsdk.core.internal.common.base.util.Logger3;
import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.sdk.core.base.internal.cache.image.ViewFinder;

public class Placeholder {
    public ViewFinder imageCache = AdCacheManager.getInstance();
    public AbstractAppInitializer imageListener;
    public ViewGroup adContainer;

    public BannerAdController renderer = new BannerAdController();

    public SplashAd.SplashAdListener adListener;

    public void show(ViewGroup viewGroup, String slotId, SplashAd.SplashAdListener listener) {
        Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 139));
        adContainer = viewGroup;
        // The clearing is posted to the main thread instead of run inline, so the view hierarchy
        // is only touched there.
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
            }
        });
        // Stored as a field because the load callback, showAd and dispatchFailure all read it
        // later; it may be null, and each use checks for that.
        adListener = listener;
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder loader = new app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder();
        loader.message = 1;
        loader.slotId = slotId;
        loader.progressDialog = String.valueOf(0);
        loader.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> adList) {
                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 81),
                        Base64DecryptUtils.decrypt(new byte[]{}, 128));
                // Hands the raw list on; empty or null lists are handled in onAdsLoaded.
                onAdsLoaded(adList);
            }

            @Override
            public void onFailed(AdError error) {
                String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 241) + error.getErrorCode();
                Logger3.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 128), errorMessage);
                dispatchFailure(error);
            }
        };
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(loader);
    }

    public void release() {
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                Base64DecryptUtils.decrypt(new byte[]{}, 37));
        // Only dismisses the rendered ad; a pending image listener stays registered with the
        // cache.
        if (renderer != null) {
            renderer.dismiss();
        }

    }

    public final void onAdsLoaded(List<BaseAdInfo> adList) {
        final BaseAdInfo baseAdInfo;
        // Only the first ad is used; a null list, an empty list or a null first entry are all
        // reported as ERROR_2001.
        if (adList == null || adList.size() <= 0 || (baseAdInfo = adList.get(0)) == null) {
            onFailure(new AdError(MimoAdError.ERROR_2001));
            return;
        }
        loadImage(baseAdInfo);
    }

    public final void loadImage(BaseAdInfo baseAdInfo) {
        String url = baseAdInfo.getAssetImageUrl();
        // A non-empty path means the image is already on disk; an empty or null result sends the
        // ad down the download branch.
        String localPath = imageCache.loadImage(url, baseAdInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(localPath)) {
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 53));
            baseAdInfo.setImgLocalPath(localPath);
            showAd(baseAdInfo);
        } else {
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            // Kept in a field so the inner listener can clear it once its download resolves.
            imageListener = new AbstractAppInitializer(baseAdInfo);
            imageCache.addListener(imageListener);
            imageCache.preload(url, baseAdInfo.isUseMsaDiskLruCache());
        }
    }

    public final void showAd(BaseAdInfo ad) {
        // onAdLoaded fires before rendering, and the renderer gets the same listener, which may be
        // null.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
        renderer.show(ad, adContainer, adListener);
    }

    public final void onFailure(AdError errorInfo) {
        dispatchFailure(errorInfo);
    }

    public final void dispatchFailure(AdError errorInfo) {
        String failMsg = HexDecryptUtils.decrypt(new byte[]{}, 30) + errorInfo.getErrorCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 141) + errorInfo.getMessage();
        Logger3.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 110), failMsg);
        if (adListener != null) {
            adListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getMessage());
        }
    }

    // Listens for the result of the splash image download.
    public class AbstractAppInitializer implements ViewFinder.bindViews {

        public BaseAdInfo adData;

        public AbstractAppInitializer(BaseAdInfo addData) {
            this.adData = addData;
        }

        @Override
        public void onFailure(String url) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 1) + url;
            Logger3.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 73), msg);
            if (adData != null && TextUtils.equals(url, adData.getAssetImageUrl())) {
                // The cache can report other downloads, so only a result for this ad's image URL
                // fails the load with ERROR_3000 and unregisters the listener.
                Placeholder.this.onFailure(new AdError(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                imageListener = null;
            }

        }

        @Override
        public void onSuccess(String url) {
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 204));
            if (adData != null && TextUtils.equals(url, adData.getAssetImageUrl())) {
                // The callback carries only the URL, so the local path is read from the cache
                // again before the ad is shown.
                String localPath = imageCache.loadImage(url, adData.isUseMsaDiskLruCache());
                adData.setImgLocalPath(localPath);
                showAd(adData);
                // Unregistered only after showAd, so a matching success shows the ad once and
                // later events for the URL are ignored.
                imageCache.removeListener(this);
                imageListener = null;
            }
        }
    }
}
