/*
 * Loads one interstitial ad, makes sure its image, video and icon are in the local cache, and then
 * shows it. loadAd resets the three readiness flags and sends a request, and the ad list comes
 * back through loadAds. On a worker thread, loadAds takes the first ad, passes its DSP weights on,
 * and binds it through one of two paths chosen by whether its template type is known. Each path
 * marks assets already cached as ready and preloads the rest, and a single ResourceCallback marks
 * each one as its download finishes. checkReady acts once all three flags are true, grabs a video
 * frame and reports success on the main thread; show later picks the UI controller by the same
 * template test.
 */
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
    public boolean imageReady = false;
    // video resource ready
    public boolean videoReady = false;
    // icon resource ready
    public boolean iconReady = false;

    /**
     * The one listener this loader has registered with the shared cache, or null when none is
     * registered. It is created lazily by loadImage and dropped by checkReady, by onFailure or by
     * the next loadAd.
     */
    public ResourceCallback resourceCallback;
    /**
     * The ad currently being bound or shown, replaced by each bind call. ResourceCallback matches
     * finished URLs against it.
     */
    public BaseAdInfo adInfo;
    /**
     * Filled by checkReady just before success is reported, and handed to uiControllerNew by show;
     * null when no frame could be taken.
     */
    public Bitmap videoFrame;
    /**
     * Set only by bindAdInfoVideo; extractVideoFrame reads it to choose where in the video to grab
     * a frame.
     */
    public InterstitialTemplateType templateType;
    /**
     * Replaced by each loadAd. Every callback checks it for null except the reflective call in
     * loadDspWeight, whose exception is caught.
     */
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    /**
     * Shared singleton cache, so its listeners may hear about URLs preloaded by other ads;
     * ResourceCallback therefore filters by URL.
     */
    public final ViewFinder assetCache = AdCacheManager.getInstance();
    public final InterstitialUIController uiController = new InterstitialUIController();
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();

    /**
     * Starts a fresh load: clears the flags and detaches any callback left over from an earlier
     * load, so a late download from that load cannot mark this one ready.
     */
    public void loadAd(String uuid, InterstitialAd.InterstitialAdLoadListener listener) {
        this.imageReady = false;
        this.videoReady = false;
        this.iconReady = false;
        this.assetCache.removeListener(this.resourceCallback);
        this.resourceCallback = null;
        this.loadListener = listener;
        // Builds the request with the slot id taken from uuid and fixed values in the other
        // fields. Load results go to loadAds and errors go straight to onLoadFailed, without
        // switching threads.
        Placeholder request = new Placeholder();
        request.message = 1;
        request.slotId = uuid;
        request.progressDialog = String.valueOf(0);
        request.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                loadAds(list);
            }

            @Override
            public void onFailed(AdError error) {
                onLoadFailed(error);
            }
        };
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(request);
    }

    /**
     * Called from the worker thread inside loadAds as soon as a usable ad exists, before any asset
     * is ready. The listener therefore hears onAdRequestSuccess on that thread, and hears
     * onAdLoadSuccess later.
     */
    public final void onLoadSuccess() {
        Logger3.log(HexDecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 111));
        if (this.loadListener != null) {
            this.loadListener.onAdRequestSuccess();
        }
    }

    public final void onLoadFailed(AdError error) {
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFailed(error.getErrorCode(), error.getMessage());
        }
    }

    /**
     * Sends the failure to the listener on the main thread; used by the worker-thread and
     * cache-callback paths.
     */
    public final void postLoadFailed(AdError error) {
        BannerAdController.runOnMainThread(() -> onLoadFailed(error));
    }

    /**
     * Despite its name, this loads nothing: on the main thread it tells the listener the ad is
     * fully loaded, then reports an analytics event with the ad's up id and the current time.
     */
    public final void loadImageAsync() {
        BannerAdController.runOnMainThread(() -> {
            if (this.loadListener != null) {
                this.loadListener.onAdLoadSuccess();
            }
            if (this.adInfo != null) {
                String upId = this.adInfo.getUpId();
                BaseAdInfo adInfo = this.adInfo;
                long l = System.currentTimeMillis();
                AnalyticsReporter.reportWithInfo(upId, adInfo, HexDecryptUtils.decrypt(new byte[]{}, 129), null, l, null);
            }
        });
    }

    // Notifies success once image, video and icon are all available locally.
    public final void checkReady() {
        // All three flags must be true. Assets an ad does not need (no video, no icon, or a
        // template that needs no icon) are marked true up front by the bind methods, so only real
        // downloads hold this back.
        if (this.imageReady && this.videoReady && this.iconReady) {
            this.videoFrame = extractVideoFrame();
            loadImageAsync();
            // Detaching here means further cache events for this ad no longer trigger checkReady,
            // so success is reported only once per load unless another callback gets registered.
            this.assetCache.removeListener(this.resourceCallback);
            this.resourceCallback = null;
        }
    }

    /**
     * Registers the shared callback only on first use, so an ad missing both image and video still
     * has one listener. It is bound to the adInfo current at that moment, so a bind method must
     * set adInfo before calling this.
     */
    public final void loadImage(String imageUrl, boolean shouldCache) {
        if (this.resourceCallback == null) {
            this.resourceCallback = new ResourceCallback(this.adInfo);
            this.assetCache.addListener(this.resourceCallback);
        }
        this.assetCache.preload(imageUrl, shouldCache);
    }

    /**
     * Runs off the main thread because the bind methods read the disk cache. An empty or null
     * list, or a null first ad, gives error 2001; any ads after the first are ignored.
     */
    public final void loadAds(List<BaseAdInfo> ads) {
        BannerAdController.executor.submit(() -> {
            if (ads == null || ads.size() <= 0) {
                postLoadFailed(new AdError(MimoAdError.ERROR_2001));
            } else {
                BaseAdInfo ad = ads.get(0);
                if (ad == null) {
                    postLoadFailed(new AdError(MimoAdError.ERROR_2001));
                } else {
                    onLoadSuccess();
                    loadDspWeight(ad);
                    // A known template type goes through the template-aware bindAdInfoVideo; an
                    // unknown one uses the plain bindAdInfo. show makes the same test later.
                    if (!AdApplication.isUnknownKey(ad.getTemplateType())) {
                        bindAdInfoVideo(ad);
                    } else {
                        bindAdInfo(ad);
                    }
                }
            }
        });
    }

    /**
     * For an unknown template. Example: an image ad whose image is already cached sets imageReady
     * here and, being no video, gets iconReady and videoReady forced true, so checkReady reports
     * success at once. If the image is not cached, a preload starts and ResourceCallback finishes
     * the job.
     */
    public final void bindAdInfo(BaseAdInfo ad) {
        this.adInfo = ad;

        // image
        String imagePath = this.adInfo.getAssetImageUrl();
        // Returns a local path when the asset is already cached; empty means it has to be
        // downloaded.
        String cachePath = this.assetCache.loadImage(imagePath, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachePath)) {
            Object[] args = new Object[]{};
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55), args);
            ad.setImgLocalPath(cachePath);
            this.imageReady = true;
        } else {
            Object[] args = new Object[]{};
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 194), args);
            loadImage(imagePath, ad.isUseMsaDiskLruCache());
        }

        // video
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = this.assetCache.loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Object[] args = new Object[]{};
                Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 85), args);
                ad.setVideoLocalPath(videoPath);
                this.videoReady = true;
            } else {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 229), args);
                loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            }

            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = this.assetCache.loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 18), args);
                    loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                } else {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 183), args);
                    ad.setIconLocalPath(iconPath);
                    this.iconReady = true;
                }
            } else {
                this.iconReady = true;
            }
        } else {
            this.iconReady = true;
            this.videoReady = true;
        }

        checkReady();
    }

    /**
     * For a known template: the same image and video handling as bindAdInfo, but the icon is
     * fetched only when the template type asks for an app icon, whether or not the ad is a video.
     */
    public final void bindAdInfoVideo(BaseAdInfo ad) {
        this.adInfo = ad;
        this.templateType = InterstitialTemplateType.typeOf(ad);
        // image
        String imagePath = this.adInfo.getAssetImageUrl();
        String cachePath = this.assetCache.loadImage(imagePath, ad.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(cachePath)) {
            Object[] args = new Object[]{};
            Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 63), args);
            ad.setImgLocalPath(cachePath);
            this.imageReady = true;
        } else {
            Object[] args = new Object[]{};
            Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 74), args);
            loadImage(imagePath, ad.isUseMsaDiskLruCache());
        }
        // icon
        if (this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = ad.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = this.assetCache.loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 94), args);
                    loadImage(iconUrl, ad.isUseMsaDiskLruCache());
                } else {
                    Object[] args = new Object[]{};
                    Logger3.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 228), args);
                    ad.setIconLocalPath(iconPath);
                    this.iconReady = true;
                }
            } else {
                this.iconReady = true;
            }
        } else {
            this.iconReady = true;
        }


        // video
        if (ad.isVideoAd()) {
            String videoUrl = ad.getVideoUrl();
            String videoPath = this.assetCache.loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 114), args);
                ad.setVideoLocalPath(videoPath);
                this.videoReady = true;
            } else {
                Object[] args = new Object[]{};
                Logger3.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 141), args);
                loadImage(videoUrl, ad.isUseMsaDiskLruCache());
            }
        } else {
            this.videoReady = true;
        }

        checkReady();
    }

    /**
     * The new controller is used only with a non-null activity, a bound ad and a known template
     * type, and it gets the grabbed video frame first; every other case, including a null activity
     * or a null ad, goes to uiController.
     */
    public void show(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (activity != null && this.adInfo != null && !AdApplication.isUnknownKey(this.adInfo.getTemplateType())) {
            this.uiControllerNew.a(this.videoFrame);
            this.uiControllerNew.a(activity, this.adInfo, listener);
        } else {
            this.uiController.a(activity, this.adInfo, listener);
        }
    }

    /**
     * Only uiController is released here; uiControllerNew gets no call.
     */
    public void release() {
        this.uiController.e();
    }


    /**
     * Returns a still image for the new UI, or null when the template and ad checks fail, the
     * video file is missing, or retrieval throws.
     */
    public final Bitmap extractVideoFrame() {
        if ((this.templateType == InterstitialTemplateType.TEMPLATE_GH ||
                this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) ||
                (AdInfoChecker.isSupported(this.adInfo))) {
            String videoPath = this.adInfo.getVideoLocalPath();
            if (FileUtils.exists(videoPath)) {

                Bitmap bitmap = null;
                try {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    if (this.templateType == InterstitialTemplateType.TEMPLATE_GH ||
                            this.templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                        // These templates take the sync frame nearest the start, passed through
                        // PermissionUtils.getBitmap.
                        bitmap = PermissionUtils.getBitmap(media
                                .getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                        Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 31));
                    } else {
                        // Duration comes back in milliseconds, while getFrameAtTime wants
                        // microseconds, hence the multiplication by 1000. Example: "15000" gives
                        // 15000000 µs, the sync frame nearest the end. A missing or unparsable
                        // value leaves 0, which gives the first frame.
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

    /**
     * One instance per load; it records which of the bound ad's three assets finished, using their
     * URLs to tell them apart.
     */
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
                    InterstitialAdLoader.this.imageReady = true;
                    adInfo.setImgLocalPath(InterstitialAdLoader.this.assetCache.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, this.adInfo.getVideoUrl())) {
                    InterstitialAdLoader.this.videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(InterstitialAdLoader.this.assetCache.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    InterstitialAdLoader.this.iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(InterstitialAdLoader.this.assetCache.loadImage(url,
                            this.adInfo.isUseMsaDiskLruCache()));
                }
            }
            checkReady();
        }

        @Override
        public void onFailure(String url) {
            String errorInfo = HexDecryptUtils.decrypt(new byte[]{}, 225) + url;
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 122), errorInfo);
            if (this.adInfo != null && (TextUtils.equals(url, this.adInfo.getAssetImageUrl())
                    || TextUtils.equals(url, this.adInfo.getVideoUrl()) || TextUtils.equals(url, this.adInfo.getIconUrl()))) {
                postLoadFailed(new AdError(MimoAdError.ERROR_3000));
                InterstitialAdLoader.this.assetCache.removeListener(this);
                InterstitialAdLoader.this.resourceCallback = null;
            }
        }
    }

    /**
     * Hands the ad's DSP weight array to the listener by reflection, but only when the listener's
     * class name contains one of two markers. A missing weight is just logged; any failure, such
     * as a missing class or method or a null listener, is logged and the load goes on.
     */
    public final void loadDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            Logger3.log(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 110));
        } else {
            try {
                boolean isKnownListener = this.loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 67)) || this.loadListener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                if (isKnownListener) {
                    //reflect
                    Class<?> clazz =
                            Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 138));
                    Method method = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 32), JSONArray.class);

                    method.setAccessible(true);
                    method.invoke(this.loadListener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 165), e);
            }
        }
    }
}
