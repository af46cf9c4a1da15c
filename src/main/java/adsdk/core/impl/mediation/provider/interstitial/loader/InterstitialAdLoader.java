package adsdk.core.impl.mediation.provider.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.impl.mediation.provider.util.AdInfoChecker;
import adsdk.core.impl.mediation.provider.util.PermissionUtils;
import adsdk.core.impl.mediation.provider.util.file.FileUtils;
import adsdk.core.internal.common.base.util.BannerAdController;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.inner.AdApplication;
import app2.ads.sdk.core.internal.common.report.AnalyticsReporter;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.sdk.core.base.internal.cache.image.ViewFinder;

public class InterstitialAdLoader {
    // image resource ready
    public boolean adLoadedCallback = false;
    // video resource ready
    public boolean notchEnabled = false;
    // icon resource ready
    public boolean hasMediaView = false;

    public ResourceCallback message;
    public BaseAdInfo progressDialog;
    public Bitmap closeOnTap;
    public InterstitialTemplateType buttonEnabled;
    public InterstitialAd.InterstitialAdLoadListener adData;
    public final ViewFinder adTracker = AdCacheManager.getInstance();
    public final InterstitialUIController imagePath = new InterstitialUIController();
    public final InterstitialUIControllerNew reshowMessageTask = new InterstitialUIControllerNew();

    public void loadAd(String uuid, InterstitialAd.InterstitialAdLoadListener listener) {
        this.adLoadedCallback = false;
        this.notchEnabled = false;
        this.hasMediaView = false;
        this.adData = listener;
        Placeholder request = new Placeholder();
        request.message = 1;
        request.adData = uuid;
        request.progressDialog = String.valueOf(0);
        request.imagePath = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                loadAds(list);
            }

            @Override
            public void adData(AdError error) {
                onLoadFailed(error);
            }
        };
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().onAdData(request);
    }

    public final void onLoadSuccess() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 111));
        if (this.adData != null) {
            this.adData.onAdRequestSuccess();
        }
    }

    public final void onLoadFailed(AdError error) {
        if (this.adData != null) {
            this.adData.onAdLoadFailed(error.getErrorCode(), error.getMessage());
        }
    }

    public final void postLoadFailed(AdError error) {
        BannerAdController.runOnMainThread(() -> onLoadFailed(error));
    }

    public final void loadImageAsync() {
        BannerAdController.runOnMainThread(() -> {
            if (this.adData != null) {
                this.adData.onAdLoadSuccess();
            }
            if (this.progressDialog != null) {
                String upId = this.progressDialog.getUpId();
                BaseAdInfo adInfo = this.progressDialog;
                long l = System.currentTimeMillis();
                AnalyticsReporter.reportWithInfo(upId, adInfo, HexDecryptUtils.decrypt(new byte[]{}, 129), null, l, null);
            }
        });
    }

    // Notifies success once image, video and icon are all available locally.
    public final void checkReady() {
        if (this.adLoadedCallback && this.notchEnabled && this.hasMediaView) {
            this.closeOnTap = extractVideoFrame();
            loadImageAsync();
            this.adTracker.removeListener(this.message);
            this.message = null;
        }
    }

    public final void loadImage(String imageUrl, boolean shouldCache) {
        if (this.message == null) {
            this.message = new ResourceCallback(this.progressDialog);
            this.adTracker.addListener(this.message);
        }
        this.adTracker.preload(imageUrl, shouldCache);
    }

    public final void loadAds(List<BaseAdInfo> ads) {
        BannerAdController.executor.submit(() -> {
            if (ads == null || ads.size() <= 0) {
                onLoadFailed(new AdError(MimoAdError.ERROR_2001));
            } else {
                BaseAdInfo ad = ads.get(0);
                if (ad == null) {
                    onLoadFailed(new AdError(MimoAdError.ERROR_2001));
                } else {
                    onLoadSuccess();
                    loadDspWeight(ad);
                    if (!AdApplication.isUnknownKey(ad.getTemplateType())) {
                        bindAdInfoVideo(ad);
                    } else {
                        bindAdInfo(ad);
                    }
                }
            }
        });
    }

    public final void bindAdInfo(BaseAdInfo ad) {
        this.progressDialog = ad;

        // image
        String imagePath = this.progressDialog.getAssetImageUrl();
        String cachePath = this.adTracker.loadImage(imagePath, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachePath)) {
            Object[] args = new Object[]{};
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55), args);
            ad.setImgLocalPath(cachePath);
            this.adLoadedCallback = true;
        } else {
            Object[] args = new Object[]{};
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 194), args);
            loadImage(imagePath, ad.isUseMsaDiskLruCache());
        }

        // video
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = this.adTracker.loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Object[] args = new Object[]{};
                Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 85), args);
                ad.setVideoLocalPath(videoPath);
                this.notchEnabled = true;
            } else {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 229), args);
                loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            }

            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = this.adTracker.loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 18), args);
                    loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                } else {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 183), args);
                    ad.setIconLocalPath(iconPath);
                    this.hasMediaView = true;
                }
            } else {
                this.hasMediaView = true;
            }
        } else {
            this.hasMediaView = true;
            this.notchEnabled = true;
        }

        checkReady();
    }

    public final void bindAdInfoVideo(BaseAdInfo ad) {
        this.progressDialog = ad;
        this.buttonEnabled = InterstitialTemplateType.typeOf(ad);
        // image
        String imagePath = this.progressDialog.getAssetImageUrl();
        String cachePath = this.adTracker.loadImage(imagePath, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachePath)) {
            Object[] args = new Object[]{};
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 63), args);
            ad.setImgLocalPath(cachePath);
            this.adLoadedCallback = true;
        } else {
            Object[] args = new Object[]{};
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), args);
            loadImage(imagePath, ad.isUseMsaDiskLruCache());
        }
        // icon
        if (this.buttonEnabled.isNeedDownloadAppIconResource()) {
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = this.adTracker.loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 94), args);
                    loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                } else {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), args);
                    ad.setIconLocalPath(iconPath);
                    this.hasMediaView = true;
                }
            } else {
                this.hasMediaView = true;
            }
        } else {
            this.hasMediaView = true;
        }


        // video
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = this.adTracker.loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 114), args);
                ad.setVideoLocalPath(videoPath);
                this.notchEnabled = true;
            } else {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 141), args);
                loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            }
        } else {
            this.notchEnabled = true;
        }

        checkReady();
    }

    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity != null && this.progressDialog != null && !AdApplication.isUnknownKey(this.progressDialog.getTemplateType())) {
            this.reshowMessageTask.a(this.closeOnTap);
            this.reshowMessageTask.a(activity, this.progressDialog, listener);
        } else {
            this.imagePath.a(activity, this.progressDialog, listener);
        }
    }

    public void release() {
        this.imagePath.e();
    }


    public final Bitmap extractVideoFrame() {
        if ((this.buttonEnabled == InterstitialTemplateType.TEMPLATE_GH ||
                this.buttonEnabled == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) ||
                (AdInfoChecker.isSupported(this.progressDialog))) {
            String videoPath = this.progressDialog.getVideoLocalPath();
            if (FileUtils.exists(videoPath)) {

                Bitmap bitmap = null;
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    if (this.buttonEnabled == InterstitialTemplateType.TEMPLATE_GH ||
                            this.buttonEnabled == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                        bitmap = PermissionUtils.getBitmap(media
                                .getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 31));
                    } else {
                        String videoLengthStr = media.
                                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long videoLength = 0L;
                        try {
                            videoLength = Long.parseLong(videoLengthStr);
                        } catch (Exception ignored) {
                        }
                        bitmap = media.getFrameAtTime(videoLength * 1000,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 173));
                    }
                    media.release();
                } catch (Exception e) {
                }
                return bitmap;
            }
        }
        return null;
    }

    public class ResourceCallback implements ViewFinder.bindViews {
        public BaseAdInfo adInfo;

        public ResourceCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onSuccess(String url) {
            Object[] args = new Object[]{};
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 244), args);
            if (this.adInfo != null) {
                if (TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                    InterstitialAdLoader.this.adLoadedCallback = true;
                    adInfo.setImgLocalPath(InterstitialAdLoader.this.adTracker.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    InterstitialAdLoader.this.notchEnabled = true;
                    InterstitialAdLoader.this.progressDialog.setVideoLocalPath(InterstitialAdLoader.this.adTracker.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.progressDialog.getIconUrl())) {
                    InterstitialAdLoader.this.hasMediaView = true;
                    InterstitialAdLoader.this.progressDialog.setIconLocalPath(InterstitialAdLoader.this.adTracker.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                }
            }
            checkReady();
        }

        @Override
        public void onFailure(String url) {
            String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 225) + url;
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 122), errorInfo);
            if (this.adInfo != null && TextUtils.equals(url, this.adInfo.getAssetImageUrl())) {
                postLoadFailed(new AdError(MimoAdError.ERROR_3000));
                InterstitialAdLoader.this.adTracker.removeListener(this);
                InterstitialAdLoader.this.message = null;
            }
        }
    }

    public final void loadDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 110));
        } else {
            try {
                boolean isKnownListener = this.adData.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 67)) || this.adData.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                if (isKnownListener) {
                    //reflect
                    Class<?> clazz =
                            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 138));
                    Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 32), JSONArray.class);

                    method.setAccessible(true);
                    method.invoke(this.adData, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 165), e);
            }
        }
    }
}
