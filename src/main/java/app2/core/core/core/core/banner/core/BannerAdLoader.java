/*
 * Loads one banner ad for a slot, caches its image, shows it in a caller's container and
 * re-requests ads on a timer while the hosting activity is in the foreground. load builds a
 * request whose callback passes the ad list to onAdsReceived. On the executor, onAdsReceived takes
 * the first ad, reports its DSP weight and caches its image, then onLoadSuccess stores the ad in
 * adInfo and notifies the load listener on the main thread. show renders adInfo through either the
 * template view or the controller and registers activity lifecycle callbacks. Each onAdShow
 * schedules RefreshRunnable on the main handler, and each run reloads through loadAds, loadImage
 * and showAd while counting down mShowNum; pausing, resuming or destroying the activity stops,
 * restarts or tears down that cycle. adInfo picks the render path in later calls, so load must
 * succeed before show.
 */
package app2.core.core.core.core.banner.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

import adsdk.core.base.common.internal.data.cache.AdCacheManager;
import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.inner.AdApplication;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.sdk.core.impl.banner.template.BannerAdController;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.sdk.core.base.internal.cache.image.ViewFinder;

/**
 * 功能：banner广告加载匠人
 **/
public class BannerAdLoader {

    /** 原生广告 */
    public BannerAdController mBannerController;

    /**
     * Shared by the controller and the template view, which both receive it in the constructor.
     */
    public AdEventTracker<BaseAdInfo> mEventTracker;

    /**
     * Renders ads whose template type isUnknownKey reports as known; the controller renders all
     * other ads.
     */
    public TemplateBannerView mBannerView;

    /** 图片缓存 */
    public ViewFinder mImageCache;

    /**
     * Main-thread handler from AppContext; RefreshRunnable is posted to it and removed from it on
     * pause and destroy.
     */
    public Handler mHandler;

    /**
     * One instance for the loader's lifetime, so a single removeCallbacks cancels whichever
     * refresh is pending.
     */
    public RefreshRunnable mRefreshRunnable;

    /**
     * Set by show; its canonical class name is what the lifecycle callbacks match against.
     */
    public Activity mActivity;

    public ViewGroup mContainer;

    /**
     * Wraps the caller's listener; show replaces it on each call.
     */
    public DeviceUtils mInteractionListener;

    /**
     * Ad from the first load, set in onLoadSuccess and replaced by currentAd on each render
     * success. Its template type picks the render path in show, isAdVisible and showAd, and
     * scheduleRefresh posts nothing while it is null.
     */
    public BaseAdInfo adInfo;

    /**
     * Set by load; receives success, failure and, through reflection, the DSP weight.
     */
    public BannerAd.BannerLoadListener mLoadListener;

    /** 首次展示标记 */
    public boolean mAutoRefreshStateFirst = true;

    /** 页面是否处于前台 */
    public boolean mAutoRefreshState = true;

    /**
     * Kept from load so that loadAds can request the same slot again.
     */
    public String strAdBannerId;

    /** 剩余轮播次数 */
    public int mShowNum;

    /** 设置间隔循环时间 */
    public long mLoopTime;

    /** 图片下载回调 */
    public AdSdk mImageCallback;

    /** 正在展示的广告 */
    public BaseAdInfo currentAd;

    /** 生命周期监听是否已注册 */
    public boolean mLifecycleRegistered = false;

    /**
     * 构造
     */
    public BannerAdLoader() {
        // Collaborators are built from the application context rather than an activity; the
        // activity only arrives later through show.
        Context context = AppContext.getContext();
        mEventTracker = new AdEventTracker<>(context, Base64DecryptUtils.decrypt(new byte[]{}, 144));
        mBannerController = new BannerAdController(context, mEventTracker);
        mBannerView = new TemplateBannerView(context, mEventTracker);
        mImageCache = AdCacheManager.getInstance();
        mHandler = AppContext.getMainHandler();

        mRefreshRunnable = new RefreshRunnable();
    }

    /**
     * Application注册生命周期监听
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * 前端广告外部接口实现
     */
    public class DeviceUtils implements BannerAd.BannerInteractionListener {
        /**
         * May be null; each callback checks it before forwarding.
         */
        public BannerAd.BannerInteractionListener listener;

        public DeviceUtils(BannerAd.BannerInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Forwards the show, then sets the refresh budget. The first show copies both the maximum
         * circulation count and the interval from adInfo. Later shows only take the interval from
         * the ad just rendered, so mShowNum keeps counting down across refreshes instead of being
         * reset. Example: a count of 3 and an interval of 30000 ms post the first refresh 30 s
         * after the first show.
         */
        @Override
        public void onAdShow() {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 71));
            if (listener != null) {
                listener.onAdShow();
            }

            if (mAutoRefreshStateFirst) {
                mAutoRefreshStateFirst = false;
                // 第一次显示，设置轮播次数和间隔刷新时间
                if (adInfo != null) {
                    mShowNum = adInfo.getCirculationMaxTime();
                    mLoopTime = adInfo.getRefreshInterval();
                }
            } else {
                // 第二次之后显示，跟着自己广告位上传下来的初始间隔刷新时间
                if (currentAd != null) {
                    mLoopTime = currentAd.getRefreshInterval();
                }
            }
            // Posts nothing unless adInfo is set and both mShowNum and mLoopTime are above zero.
            scheduleRefresh();
        }

        /**
         * Only logs and forwards; clicks leave the refresh state unchanged.
         */
        @Override
        public void onAdClick() {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 71));
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 100));
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        /**
         * A successful render promotes the ad passed to showAd to adInfo, so later template checks
         * and refresh intervals follow the newly shown ad. On the first render currentAd is still
         * null and adInfo is kept.
         */
        @Override
        public void onRenderSuccess() {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 157));
            if (currentAd != null) {
                adInfo = currentAd;
            }
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }

        /**
         * Render failures are only logged and forwarded; adInfo keeps the last ad that rendered.
         */
        @Override
        public void onRenderFail(int code, String msg) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 153) + code
                    + HexDecryptUtils.decrypt(new byte[]{}, 219) + msg;
            Logger3.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 2), message);
            if (listener != null) {
                listener.onRenderFail(code, msg);
            }
        }
    }

    /**
     * Renders adInfo into container. A null container is only logged and the call goes on. adInfo
     * must already be set by onLoadSuccess, because its template type is read here.
     */
    public void show(Activity activity, ViewGroup container, float height
            , BannerAd.BannerInteractionListener listener) {
        if (container == null) {
            Logger3.logWarn(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        }
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 12));

        this.mActivity = activity;

        this.mContainer = container;

        // A fresh wrapper for each call, so events from this show reach the listener given now.
        mInteractionListener = new DeviceUtils(listener);

        // A false isUnknownKey means the template type is recognized and the template view draws
        // the ad; otherwise the controller does. isAdVisible and showAd repeat the same test, so
        // visibility checks and re-renders use the same component.
        if (!AdApplication.isUnknownKey(adInfo.getTemplateType())) {
            mBannerView.show(activity, adInfo, mContainer, height, mInteractionListener);
        } else {
            mBannerController.show(activity, adInfo, mContainer, height, mInteractionListener);

        }

        // 注册Activity回调
        registerLifecycleCallbacks();
    }

    /**
     * 加载成功，在主线程通知回调
     */
    public final void onLoadSuccess(BaseAdInfo adData) {
        // Stored before posting, so show called from the success callback already sees this ad.
        this.adInfo = adData;
        // The listener runs on the main thread, even when this is reached from the executor or
        // from a download callback.
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mLoadListener.onBannerAdLoadSuccess();
            }
        });
    }

    /**
     * 媒体服务响应
     */
    public final void onAdsReceived(final List<BaseAdInfo> list) {
        // Runs on the shared executor, so the cache lookup in cacheImage and the reflective
        // reporting stay off the caller's thread.
        adsdk.core.internal.common.base.util.BannerAdController.executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 241));

                // A null or empty list and a null first entry both end as ERROR_2001 through
                // onError. Only the first ad is used and later entries are ignored.
                if (list == null || list.size() <= 0) {
                    onError(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                final BaseAdInfo result = list.get(0);
                if (result == null) {
                    onError(new AdError(MimoAdError.ERROR_2001));
                    return;
                }
                // Reported synchronously before caching, so the weight reaches the listener before
                // onBannerAdLoadSuccess, which is posted later.
                reportDspWeight(result);
                cacheImage(result);
            }
        });
    }

    /**
     * 报告Dsp权重
     */
    public final void reportDspWeight(final BaseAdInfo result) {
        // Skipped when the ad carries no DSP weight.
        if (result.getDspWeight() == null) {
            Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 123));
            return;
        }

        try {
            // Only listeners whose class description contains the expected marker get the weight;
            // for any other listener this returns without logging.
            String name = mLoadListener.getClass().toString();
            if (!name.contains(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                return;
            }

            // The class and method are looked up by name and the method must take a JSONArray. It
            // is invoked on mLoadListener, so that listener has to be an instance of the loaded
            // class.
            Class<?> cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 153));
            Method method = cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 43), JSONArray.class);
            method.setAccessible(true);
            method.invoke(mLoadListener, result.getDspWeight());
        } catch (Exception e) {
            // Any reflection failure, including a missing class or method, is only logged and does
            // not stop cacheImage from running next.
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 87), e);
        }
    }

    /**
     * 加载图片
     *
     * @param adData 广告数据
     */
    public final void loadImage(final BaseAdInfo adData) {

        // 1.检测asset_img_url，加载图片
        final String url = adData.getAssetImageUrl();

        // 1.1检测缓存和SDcard，已下载过图片则设置到image中
        String imgLocalPath = mImageCache.loadImage(url, adData.isUseMsaDiskLruCache());
        // A non-empty local path means the image is already cached, so the ad is shown at once
        // with no download.
        if (!TextUtils.isEmpty(imgLocalPath)) { // 本地有资源
            Logger3.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 175),
                    new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 37), url});
            // 更新AdData并展示
            adData.setImgLocalPath(imgLocalPath);
            showAd(adData);
            // 1.2去下载图片，等待下载后展示
        } else {
            Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    new Object[]{Base64DecryptUtils.decrypt(new byte[]{}, 196), url});
            // Refresh-path listener: a match shows the ad instead of notifying the load listener.
            // It compares the reported url with its own, because another download can report to
            // the same cache, and it unregisters only on a match.
            ViewFinder.bindViews callback = new ViewFinder.bindViews() {
                @Override
                public void onSuccess(String path) {
                    // 1.2.1更新字段
                    if (TextUtils.equals(url, path)) {
                        // The reported value is the url, so the cache is asked again for the local
                        // file path.
                        adData.setImgLocalPath(mImageCache.loadImage(path, adData.isUseMsaDiskLruCache()));
                        showAd(adData);
                        mImageCache.removeListener(this);
                    }
                }

                @Override
                public void onFailure(String failedUrl) {
                    Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 141), new Object[]{});
                    // A failed refresh download shows nothing new, and the current banner stays in
                    // place.
                    if (TextUtils.equals(url, failedUrl)) {
                        mImageCache.removeListener(this);
                    }
                }
            };
            // 1.2.2执行下载
            mImageCache.addListener(callback);
            // The listener is added before preload starts, so a quick completion still finds it
            // registered.
            mImageCache.preload(url, adData.isUseMsaDiskLruCache());
        }
    }

    /**
     * 显示固定延时刷新banner
     */
    public class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Drops any second pending post of this runnable, since both onAdShow and this
                // method schedule it.
                mHandler.removeCallbacks(this);

                // Once mShowNum reaches 0 or mLoopTime is not positive, nothing here reschedules
                // and the cycle stops.
                if (mShowNum > 0 && mLoopTime > 0) {
                    //检查广告是否显示并符合大小
                    if (isAdVisible()) {
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 157));
                        loadAds();
                        // Only a refresh that was actually requested counts against mShowNum; an
                        // off-screen banner keeps its budget and is checked again one interval
                        // later.
                        mShowNum--;
                    } else {
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 255));
                    }
                    // While the activity is paused this flag is false, so the cycle halts here
                    // until onActivityResumed schedules it again.
                    if (mAutoRefreshState) {
                        scheduleRefresh();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 检查广告是否可见
     */
    public final boolean isAdVisible() {
        // Checks whichever component show chose, passing 0.2f as the visibility threshold to
        // isViewVisible.
        return app2.sdk.core.base.internal.util.ViewFinder.isViewVisible(!AdApplication.isUnknownKey(adInfo.getTemplateType())
                ? mBannerView.getView() : mBannerController.getContainer(), 0.2f);
    }

    /**
     * 加载广告
     */
    public void load(String adId, BannerAd.BannerLoadListener listener) {
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 78));
        // The listener and slot id are kept for reportDspWeight, onError and later loadAds calls.
        mLoadListener = listener;

        strAdBannerId = adId;

        // Request for one slot. Its callback sends the ad list to onAdsReceived and failures to
        // onError.
        Placeholder conf = new Placeholder();
        conf.message = 1;
        conf.slotId = strAdBannerId;
        conf.progressDialog = String.valueOf(0);

        conf.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(List<BaseAdInfo> list) {
                onAdsReceived(list);
            }

            @Override
            public void onFailed(AdError error) {
                onError(error);
            }
        };

        // The shared loader instance runs the request, and results come back through
        // conf.callback.
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(conf);
    }

    /**
     * 定时刷新时重新请求广告
     */
    public final void loadAds() {
        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 177));

        // Unlike load, this request leaves progressDialog unset, and its failures are only logged,
        // so a failed refresh never reaches onAdLoadFailed.
        Placeholder conf = new Placeholder();
        conf.message = 1;
        conf.slotId = strAdBannerId;

        conf.callback = new AdLoadCallback() {
            @Override
            public void onLoaded(final List<BaseAdInfo> list) {
                adsdk.core.internal.common.base.util.BannerAdController.executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result keeps the current banner. The first ad goes to
                        // loadImage, which shows it without onLoadSuccess, so the load listener is
                        // not told again and adInfo changes only after a successful render.
                        if (list == null || list.size() == 0) {
                            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 234));
                            return;
                        }

                        final BaseAdInfo result = list.get(0);
                        loadImage(result);
                    }
                });
            }

            @Override
            public void onFailed(AdError error) {
                Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 66), new Object[]{});
            }
        };

        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance().load(conf);
    }

    /**
     * 注册Application生命周期
     */
    public final void registerLifecycleCallbacks() {
        // 只注册一次
        if (mLifecycleRegistered) {
            // The flag is set before the Application check, so once it is set a later show does
            // not register again.
            return;
        }
        mLifecycleRegistered = true;

        final Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 238));
            return;
        }
        // Matching uses the canonical class name taken at the first show, so any instance of that
        // activity class pauses, resumes or destroys the refresh.
        final String className = mActivity.getClass().getCanonicalName();
        // 定义回调
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        String message = className + HexDecryptUtils.decrypt(new byte[]{}, 34);
                        Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 103), message);
                        // Pausing blocks rescheduling and also drops the refresh already pending.
                        mAutoRefreshState = false;
                        mHandler.removeCallbacks(mRefreshRunnable);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        String message = className + Base64DecryptUtils.decrypt(new byte[]{}, 193);
                        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 168), message);
                        // Resuming restarts the timer with the current interval and whatever count
                        // remains.
                        mAutoRefreshState = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // 是自己的页面
                    if (TextUtils.equals(className, activity.getClass().getCanonicalName())) {
                        // destroy also unregisters these callbacks.
                        destroy();
                    }
                }
            };
        }
        // Registered on the Application, so these callbacks see every activity, and the class-name
        // checks above filter them.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    /**
     * 删除定时加载
     */
    public void destroy() {
        // Releases both rendering components, since either one may have been used, then
        // unregisters the callbacks and cancels the pending refresh.
        mBannerController.destroy();
        mBannerView.release();
        removeLifecycleCallbacks();
        mHandler.removeCallbacks(mRefreshRunnable);
    }

    /**
     * 按间隔时间定时刷新
     */
    public final void scheduleRefresh() {
        // Posts one delayed run; for example, an mLoopTime of 30000 posts RefreshRunnable 30 s
        // later. This does not remove earlier posts, and RefreshRunnable clears duplicates itself
        // when it runs.
        if (adInfo != null) {
            if (mShowNum > 0 && mLoopTime > 0) {
                mHandler.postDelayed(mRefreshRunnable, mLoopTime);
            }
        }
    }

    /**
     * 缓存图片
     *
     * @param adData 广告数据
     */
    public final void cacheImage(BaseAdInfo adData) {

        // Initial-load counterpart of loadImage: same cache check, but success ends in
        // onLoadSuccess, and a failed download is reported as ERROR_3000.
        final String url = adData.getAssetImageUrl();
        // 1.1检测缓存和SDcard，已下载过图片则设置到image中
        String imgLocalPath = mImageCache.loadImage(url, adData.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imgLocalPath)) { // 本地有资源
            Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 228), new Object[]{});
            // 更新AdData并回调onLoadSuccess
            adData.setImgLocalPath(imgLocalPath);
            onLoadSuccess(adData);
            // 1.2去下载图片，等待下载后回调
        } else {
            Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 50), new Object[]{});
            // Named listener that carries the ad, so a later success or failure can be matched
            // against the ad's own image url.
            AdSdk callback = new AdSdk(adData);
            // 1.2.2执行下载
            mImageCache.addListener(callback);
            mImageCache.preload(url, adData.isUseMsaDiskLruCache());
        }
    }

    /**
     * 缓存图片下载回调
     */
    public class AdSdk implements ViewFinder.bindViews {

        public BaseAdInfo adData;

        public AdSdk(BaseAdInfo adData) {
            this.adData = adData;
        }

        /**
         * Acts only when the reported url equals the ad's image url; other events leave this
         * listener registered.
         */
        @Override
        public void onSuccess(String path) {
            Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 203), new Object[]{});
            // 1.2.1更新字段
            if (adData != null
                    && TextUtils.equals(path, adData.getAssetImageUrl())) {
                adData.setImgLocalPath(mImageCache.loadImage(path, adData.isUseMsaDiskLruCache()));
                onLoadSuccess(adData);
                mImageCache.removeListener(this);
                // 回收内存
                mImageCallback = null;
            }
        }

        @Override
        public void onFailure(String url) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 41) + url;
            Logger3.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 47), message);
            if (adData != null
                    && TextUtils.equals(url, adData.getAssetImageUrl())) {
                // Reported to the load listener as a load failure, on the main thread.
                notifyDisplayError(new AdError(MimoAdError.ERROR_3000));
                mImageCache.removeListener(this);
                // 回收内存
                mImageCallback = null;
            }
        }
    }

    /**
     * 正式渲染广告
     */
    public final void showAd(BaseAdInfo adData) {
        // currentAd is set before rendering so onRenderSuccess can promote it to adInfo. The path
        // follows adInfo's template type, not the new ad's, so a refresh renders in the same
        // component as the first ad.
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 212));
        this.currentAd = adData;
        // 根据相应模板展示
        if (!AdApplication.isUnknownKey(adInfo.getTemplateType())) {
            mBannerView.renderAd(adData);
        } else {
            mBannerController.reshow(adData);
        }
    }

    /**
     * 取消Activity生命周期监听
     */
    public void removeLifecycleCallbacks() {
        // Does nothing if no Application is available or no callbacks were ever created.
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger3.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 222));
            return;
        }
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * 展示失败
     */
    public final void notifyDisplayError(final AdError error) {
        // Posts to the main thread, unlike the onError calls in onAdsReceived, which run on the
        // executor.
        adsdk.core.internal.common.base.util.BannerAdController.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onError(error);
            }
        });
    }

    /**
     * 异常处理
     */
    public final void onError(AdError error) {
        // Log text is built from the error code and message, and both are then passed on unchanged
        // to the listener.
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 85) + error.getErrorCode()
                + Base64DecryptUtils.decrypt(new byte[]{}, 203) + error.getMessage();
        Logger3.logWarn(Base64DecryptUtils.decrypt(new byte[]{}, 245), message);
        // Read once into a local, so the null check and the call use the same reference.
        BannerAd.BannerLoadListener listener = mLoadListener;
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getMessage());
        }
    }

}
