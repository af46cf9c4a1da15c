/*
 * Loads, shows and tears down rewarded video ads from the Xiaomi mediation library for the
 * foreground activity. loadAd builds an MMAdConfig sized for the current orientation and, once the
 * library calls back, stores the ad in rewardVideoAds under the tracker's ad id. showAd looks that
 * entry up, attaches an interaction listener and shows it; closing the ad runs finishAd, which
 * reports according to the shared rewarded flag and drops the entry. showAd only shows something
 * if a load for the same ad id has succeeded before.
 */
package ad.feed.loader;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.core.model.report.exposure.ExposureReporter;
import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.runtime.context.AppGlobals;
import app.sdk.core.common.util.Logger2;
import app.sdk.core.core.bridge.SystemConfig;

public class AdSdk {
    /**
     * Prefix added to the front of every log message written by this class.
     */
    public String logPrefix = Base64DecryptUtils.decrypt(new byte[0], 83);
    /**
     * Keyed by tracker.getAdId(). Filled by onRewardVideoAdLoaded and read by showAd. destroyAd
     * sets an entry to null, while finishAd removes it.
     */
    public HashMap<Integer, MMRewardVideoAd> rewardVideoAds = new HashMap<>();
    // Set once the reward is granted or the video completes
    public boolean rewarded;

    /**
     * Ignores its arguments and always returns true.
     */
    public boolean init(String... args) {
        return true;
    }

    /**
     * Loading is asynchronous, and the outcome arrives through the listener below. If there is no
     * top activity, the failure is logged and reported through trackEvent, and the method returns
     * before anything is created.
     */
    public void loadAd(final AdTracker tracker) {
        Activity context = AppGlobals.getInstance().getTopActivity();
        if (context == null) {
            String logMessage = this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 100);
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 151), logMessage);
            tracker.trackEvent(HexDecryptUtils.decrypt(new byte[0], 214),
                    HexDecryptUtils.decrypt(new byte[0], 73),
                    "", "");
            return;
        }
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(context.getApplication(), tracker.getSlotId());
        String logMessage = this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 127);
        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[0], 232), logMessage);
        MMAdConfig config = new MMAdConfig();
        // These portrait defaults are always overwritten by one of the two orientation branches
        // below.
        config.imageWidth = 1080;
        config.imageHeight = 1920;
        config.rewardCount = 5;
        config.rewardName = Base64DecryptUtils.decrypt(new byte[0], 0);
        config.userId = Base64DecryptUtils.decrypt(new byte[0], 75);
        // The flag only picks between two fixed sets of sizes.
        boolean horizontal;
        // Orientation 0 selects the landscape layout
        if (SystemConfig.getInstance().getOrientation() == 0) {
            horizontal = true;
        } else {
            horizontal = false;
        }
        if (horizontal) {
            // Landscape swaps the dimensions: image and view become 1920 wide by 1080 tall.
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            config.imageHeight = 1080;
            config.imageWidth = 1920;
            config.viewWidth = 1920;
            config.viewHeight = 1080;
        } else {
            // Portrait is 1080 wide by 1920 tall, the same image size as the defaults, with
            // matching view size.
            config.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            config.imageHeight = 1920;
            config.imageWidth = 1080;
            config.viewWidth = 1080;
            config.viewHeight = 1920;
        }
        // The library presents the video from this activity.
        config.setRewardVideoActivity(context);
        rewardVideoAd.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                String logMessage = AdSdk.this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 68);
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[0], 134), logMessage);
                // The ad is stored before markLoaded and notifyLoaded run, so a show started from
                // within the notification already finds it.
                AdSdk.this.rewardVideoAds.put(tracker.getAdId(), ad);
                tracker.markLoaded();
                tracker.notifyLoaded();
            }

            public void onRewardVideoAdLoadError(MMAdError error) {
                // The log line joins errorCode, externalErrorCode and errorMessage with
                // separators.
                String logMessage = AdSdk.this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 140) + error.errorCode + HexDecryptUtils.decrypt(new byte[0], 231) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 32) + error.errorMessage;
                Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 165), logMessage);
                // errorCode goes in as a string in the third argument, and the external code and
                // message are combined in the fourth. Nothing is stored, so a later showAd for
                // this id takes the not-loaded branch.
                tracker.trackError(Base64DecryptUtils.decrypt(new byte[0], 76),
                        "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[0], 153) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[0], 4) + error.errorMessage);
            }
        });
    }

    /**
     * The entry is set to null rather than removed, so the key stays and showAd treats it as not
     * loaded. It is cleared before destroy, so an exception from destroy leaves no reference
     * behind. Any exception is swallowed.
     */
    public void destroyAd(final AdTracker tracker) {
        try {
            int adId = tracker.getAdId();
            MMRewardVideoAd ad = this.rewardVideoAds.get(adId);
            if (ad != null) {
                this.rewardVideoAds.put(adId, null);
                ad.destroy();
            }
        } catch (Exception e) {
        }
    }

    /**
     * There are three outcomes: no foreground activity, a loaded ad to show, or no ad for this id.
     * The first and last only log and report through trackEvent.
     */
    public void showAd(final AdTracker tracker, Placeholder showOptions) {
        MMRewardVideoAd ad = this.rewardVideoAds.get(tracker.getAdId());
        Activity activityForShow = AppGlobals.getInstance().getTopActivity();
        if (activityForShow == null) {
            String logMessage = this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 99);
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 174), logMessage);
            tracker.trackEvent(Base64DecryptUtils.decrypt(new byte[0], 64),
                    HexDecryptUtils.decrypt(new byte[0], 188),
                    "", "");
        } else if (ad != null) {
            // One flag serves every ad on this instance. Resetting it here stops a reward from an
            // earlier show from counting for this one.
            this.rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                public void onAdShown(MMRewardVideoAd videoAd) {
                    String logMessage = AdSdk.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 91);
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[0], 59), logMessage);
                    // The tracker is told first, then ExposureReporter records the exposure for
                    // the same tracker.
                    tracker.onShown();
                    ExposureReporter.onExposure(tracker);
                }

                public void onAdError(MMRewardVideoAd videoAd, MMAdError error) {
                    String logMessage = AdSdk.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 248) + error.errorCode + HexDecryptUtils.decrypt(new byte[0], 124) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[0], 251) + error.errorMessage;
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 95), logMessage);
                    // A show error is only reported here. The map entry is not touched.
                    tracker.trackEvent(Base64DecryptUtils.decrypt(new byte[0], 197),
                            "", error.errorCode + "", HexDecryptUtils.decrypt(new byte[0], 124) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[0], 168) + error.errorMessage);
                }

                public void onAdClosed(MMRewardVideoAd videoAd) {
                    String logMessage = AdSdk.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 174);
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[0], 192), logMessage);
                    // finishAd decides from the rewarded flag whether the close counts as
                    // rewarded.
                    AdSdk.this.finishAd(tracker);
                }

                public void onAdClicked(MMRewardVideoAd videoAd) {
                    String logMessage = AdSdk.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 138);
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[0], 6), logMessage);
                    tracker.onClicked();
                }

                // A skip only logs and leaves rewarded false. A close after a skip is then
                // reported as unrewarded unless onAdReward has already fired.
                public void onAdVideoSkipped(MMRewardVideoAd videoAd) {
                    String logMessage = AdSdk.this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 192);
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[0], 179), logMessage);
                }

                public void onAdVideoComplete(MMRewardVideoAd videoAd) {
                    String logMessage = AdSdk.this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 254);
                    Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[0], 204), logMessage);
                    // Completing the video sets the same flag as a granted reward, so either event
                    // alone is enough.
                    AdSdk.this.rewarded = true;
                }

                public void onAdReward(MMRewardVideoAd videoAd, MMAdReward reward) {
                    String logMessage = AdSdk.this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 118);
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[0], 22), logMessage);
                    AdSdk.this.rewarded = true;
                }
            });
            // The listener is attached before showing so that callbacks raised by the show are
            // caught.
            ad.showAd(activityForShow);
        } else {
            // Reached when the id was never loaded, its load failed, or destroyAd has nulled it.
            String logMessage = this.logPrefix + HexDecryptUtils.decrypt(new byte[0], 10);
            Logger2.logError(HexDecryptUtils.decrypt(new byte[0], 61), logMessage);
            tracker.trackEvent(Base64DecryptUtils.decrypt(new byte[0], 108),
                    HexDecryptUtils.decrypt(new byte[0], 144),
                    "", "");
        }
    }

    /**
     * A null tracker makes this a no-op.
     */
    public void finishAd(AdTracker tracker) {
        if (tracker != null) {
            // A rewarded close calls closeTracker. Otherwise trackEvent reports the close without
            // a reward.
            if (this.rewarded) {
                tracker.closeTracker();
            } else {
                tracker.trackEvent(HexDecryptUtils.decrypt(new byte[0], 94),
                        HexDecryptUtils.decrypt(new byte[0], 85),
                        "", "");
            }
            String logMessage = this.logPrefix + Base64DecryptUtils.decrypt(new byte[0], 83) + this.rewarded;
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[0], 98), logMessage);
            // onPrepared runs in both cases, before the entry is dropped.
            tracker.onPrepared();
            HashMap<Integer, MMRewardVideoAd> ads = this.rewardVideoAds;
            if (ads != null && ads.size() > 0) {
                // HashMap keys are unique, so at most one entry matches. Removing through the
                // iterator lets the loop delete during iteration without a
                // ConcurrentModificationException.
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = this.rewardVideoAds.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getKey().intValue() == tracker.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
