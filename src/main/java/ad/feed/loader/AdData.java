/*
 * Wraps a mediation SDK's full-screen interstitial ads. load builds an MMAdConfig for the top
 * activity and the screen orientation, requests an ad for the tracker's placement, and on success
 * stores the ad in ads under the tracker's ad id. showAd later looks the ad up by that same id,
 * attaches interaction callbacks and shows it on the main thread after a delay. Load success and
 * failure, click, exposure and close are each reported back through the tracker. A loaded callback
 * must arrive before showAd can find an ad.
 */
package ad.feed.loader;

import android.app.Activity;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.model.report.exposure.ExposureReporter;
import ad.sdk.base.app.manager.AdManager;
import app.ads.common.base.util.MainThreadPoster;
import app.ads.common.runtime.context.AppGlobals;
import app.sdk.core.common.util.Logger2;
import app.sdk.core.core.bridge.SystemConfig;

public class AdData {
    /**
     * One flag for the whole instance: showAd resets it, onAdShown sets it, and onAdClosed reads
     * it to decide on exitGame, so overlapping shows share it.
     */
    public boolean shown = false;
    /**
     * Loaded ads keyed by the tracker's ad id. An entry exists from the loaded callback until
     * close, render failure or removeAd; destroy only destroys the ad object.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    public AdData() {

    }

    /**
     * Ignores its arguments and always reports success.
     */
    public boolean init(String... args) {
        return true;
    }

    public void load(final ad.sdk.core.tracker.AdTracker tracker) {
        String str1 = "";
        str1 = str1 + Base64DecryptUtils.decrypt(new byte[]{}, 11) + tracker.getAdId();
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 162), str1);
        // The config needs a foreground activity; without one the error is logged and reported,
        // and no request is made.
        Activity localActivity = AppGlobals.getInstance().getTopActivity();
        if (localActivity == null) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 29));
            tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 22), "", "");
            return;
        }
        MMAdConfig localMMAdConfig = new MMAdConfig();
        localMMAdConfig.supportDeeplink = true;
        localMMAdConfig.setInsertActivity(localActivity);
        // orientation 0 selects the landscape layout
        if (SystemConfig.getInstance().getOrientation() == 0) {
            localMMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            localMMAdConfig.imageHeight = 1080;
            localMMAdConfig.imageWidth = 1920;
            localMMAdConfig.viewWidth = 1920;
            localMMAdConfig.viewHeight = 1080;
        } else {
            // Any orientation value other than 0 lands here, with the same 1920 and 1080 numbers
            // swapped for portrait.
            localMMAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            localMMAdConfig.imageHeight = 1920;
            localMMAdConfig.imageWidth = 1080;
            localMMAdConfig.viewWidth = 1080;
            localMMAdConfig.viewHeight = 1920;
        }
        // A new SDK loader is made on every call, bound to the application context and the
        // tracker's placement id.
        MMAdFullScreenInterstitial MMAdObject = new MMAdFullScreenInterstitial(AppGlobals.getInstance().getApplication(), tracker.getPlacementId());
        MMAdObject.onCreate();//销毁时调用onDestroy
        MMAdObject.load(localMMAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(final MMAdError MMAdError) {
                String str1 = "";
                str1 = str1 + Base64DecryptUtils.decrypt(new byte[]{}, 225) + MMAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 133) + MMAdError.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 90) + MMAdError.errorMessage;
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 145), str1);
                // The SDK's numeric errorCode becomes the reported code, and the detail joins
                // externalErrorCode with errorMessage.
                tracker.reportLoadError(HexDecryptUtils.decrypt(new byte[]{}, 41), "", "" + MMAdError.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 127) + MMAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 242) + MMAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd fullScreenAdAd) {
                String str1 = "";
                str1 = str1 + Base64DecryptUtils.decrypt(new byte[]{}, 220) + tracker.getAdId();
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 106), str1);
                // 置换可用的 广告数据
                ads.put(tracker.getAdId(),fullScreenAdAd);
                // put replaces any earlier ad under the same id. The store happens before
                // markLoaded and notifyAdLoaded, so a listener reacting to the notification can
                // already find the ad.
                tracker.markLoaded();
                tracker.notifyAdLoaded();
            }

        });
    }

    public void destroy(ad.sdk.core.tracker.AdTracker tracker) {
        // A null tracker makes this a no-op.
        if (tracker != null) {
            tracker.notifyClosed();
            // The ad is destroyed but its entry stays in ads; the slot is released whether or not
            // an ad was found.
            MMFullScreenInterstitialAd MMObject = ads.get(tracker.getAdId());
            if (MMObject != null) {
                MMObject.onDestroy();
            }
            AdManager.getInstance().releaseSlot(tracker.getAdSlot());
        }
    }
    public void removeAd(ad.sdk.core.tracker.AdTracker tracker)
    {
        try {
            // With no stored ad, MMObject is null and onDestroy throws; the catch swallows that
            // and any other exception, so the call then changes nothing.
            int adId = tracker.getAdId();
            MMFullScreenInterstitialAd MMObject = ads.get(adId);
            ads.remove(adId);
            MMObject.onDestroy();
        }catch (Exception e)
        {}
    }

    public void showAd(final ad.sdk.core.tracker.AdTracker tracker, final app.ads.AdInfo.AdListener.Placeholder paramHolder) {
        String str1 = "";
        str1 = str1 + HexDecryptUtils.decrypt(new byte[]{}, 3) + tracker.getAdId();
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 74), str1);
        // 获取可用的 广告数据
        MMFullScreenInterstitialAd MMAdObject = ads.get(tracker.getAdId());
        // The activity is checked before the ad, so a missing activity is reported with its own
        // error values rather than those for a missing ad.
        if (paramHolder.getActivity() == null) {
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 130));
            tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 14), "", "");
            return;
        }
        if ((MMAdObject == null) || (paramHolder.getActivity() == null)) {
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 148));
            tracker.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 38), "", "");
            return;
        } else {
            // Reset before the listener is attached, so onAdClosed can tell whether this show
            // reached onAdShown.
            shown = false;
            MMAdObject.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(final MMFullScreenInterstitialAd fullScreenAdAd) {
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 232));
                    tracker.recordClick();

                }

                @Override
                public void onAdClosed(final MMFullScreenInterstitialAd fullScreenAdAd) {
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 89));
                    // exitGame runs only when onAdShown fired before the close. In both cases the
                    // close is reported and the ad is dropped and destroyed, so a second showAd
                    // for this id finds nothing.
                    if (AdData.wasShown(AdData.this)) {
                        tracker.exitGame();
                    }
                    tracker.notifyClosed();
                    ads.remove(tracker.getAdId());
                    fullScreenAdAd.onDestroy();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd fullScreenAdAd, int i,
                        String s) {
                    String str1 = "";
                    str1 = str1 + Base64DecryptUtils.decrypt(new byte[]{}, 112) + i + Base64DecryptUtils.decrypt(new byte[]{}, 31) + s;
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28), str1);
                    // The SDK code is passed as a string along with its message, and the ad is
                    // dropped as on close but without notifyClosed.
                    tracker.reportError(HexDecryptUtils.decrypt(new byte[]{}, 172), "", i + "", s);
                    ads.remove(tracker.getAdId());
                    fullScreenAdAd.onDestroy();
                }


                @Override
                public void onAdShown(final MMFullScreenInterstitialAd fullScreenAdAd) {
                    String str1 = "";
                    str1 = str1 + Base64DecryptUtils.decrypt(new byte[]{}, 95) + tracker.getAdId();
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 46), str1);
                    // Marks the shown flag checked later by onAdClosed.
                    AdData.setShown(AdData.this, true);
                    tracker.recordShown();
                    ExposureReporter.onExposure(tracker);
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd arg0) {
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 190));
                }
                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 147));
                }
            });
            // The show runs on the main thread 500 ms later, and the activity is read again at
            // that point rather than reused from the check above.
            MainThreadPoster.postDelayed(new Runnable() {
                public void run() {
                    MMAdObject.showAd(paramHolder.getActivity());
                }
            }, 500L);
            return;
        }
    }


    /**
     * Static accessors used by the anonymous listeners to reach instance state; setShown returns
     * the value it stores.
     */
    public static boolean wasShown(AdData handler) {
        return handler.shown;
    }

    public static SparseArray ads(AdData handler) {
        return handler.ads;
    }

    public static boolean setShown(AdData handler, boolean shown) {
        handler.shown = shown;
        return shown;
    }
}
