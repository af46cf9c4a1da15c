/*
 * Loads, shows and tears down banner ads from a mediation SDK, keyed by each tracker's id. A
 * caller runs init first to fix the banner width, then scheduleLoad, which calls loadBanner on the
 * main thread after delayMillis. loadBanner builds a bottom-anchored container, adds it through
 * the Placeholder and starts the SDK load; on success the first ad goes to showBanner, whose
 * callbacks forward click, dismiss, render-failure and show events to the tracker. banners and
 * adItems are filled together in loadBanner and emptied by removeBanner, removeAllBanners and
 * replaceTracker, while replacedTrackers holds trackers that onAdShow checks against the tracker
 * being shown.
 */
package ad.feed.loader;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.core.model.report.exposure.ExposureReporter;
import ad.core.util.common.tools.AdSlotRegistry;
import ad.core.util.common.view.ViewHelper;
import ad.sdk.core.tracker.AdTracker;
import app.ads.AdInfo.AdListener.Placeholder;
import app.ads.common.base.util.MainThreadPoster;
import app.ads.common.runtime.context.AppGlobals;
import app.ads.sdk.common.ads.DisplayUtils;
import app.sdk.core.common.util.Logger2;

public class BannerAdController {

    /**
     * Maps tracker id to the SDK banner loader created in loadBanner.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Maps tracker id to the container view that loadBanner added to the page; removal detaches it
     * from its parent through ViewHelper.
     */
    public SparseArray<FrameLayout> adItems = new SparseArray<>();
    /**
     * Trackers passed to replaceTracker, keyed by id; onAdShow runs replaceTracker again for any
     * whose id equals the shown tracker's, then clears the whole map.
     */
    public SparseArray<AdTracker> replacedTrackers = new SparseArray<>();
    /**
     * Delay in milliseconds passed to MainThreadPoster.postDelayed by scheduleLoad; stays 0 unless
     * a caller sets it.
     */
    public int delayMillis = 0;
    /**
     * Banner width in dp, set by init and capped at the screen width; loadBanner converts it to
     * pixels for the view size.
     */
    public int bannerWidthDp;

    // Init
    public boolean init(String... args) {
        AdSlotRegistry registry = AdSlotRegistry.getInstance(AppGlobals.getInstance().getApplication());
        bannerWidthDp = registry.getBannerWidthDp();
        int screenWidthDp = registry.getScreenWidthDp();
        // Clamps to the screen, e.g. a configured 400 dp on a 360 dp screen becomes 360.
        if (bannerWidthDp > screenWidthDp) {
            bannerWidthDp = screenWidthDp;
        }
        return true;
    }

    // Schedule banner load with delay
    public void scheduleLoad(final AdTracker tracker, final Placeholder provider) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        // The load runs on the main thread because loadBanner creates views from the activity.
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(tracker, provider);
            }
        }, delayMillis);
    }

    // Replace ad tracker for banner
    public void replaceTracker(AdTracker tracker) {
        // Every current banner and container is removed first, not only this tracker's.
        removeAllBanners();
        if (tracker != null) {
            MMAdBanner banner = banners.get(tracker.getId());
            if (banner != null) {
                banners.remove(tracker.getId());
            }
            // Recorded so that a later onAdShow for the same id repeats this replacement.
            replacedTrackers.put(tracker.getId(), tracker);
            tracker.onDismissed();
        }
    }

    // Show banner ad
    public final void showBanner(final AdTracker tracker, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                tracker.onClicked();
            }

            @Override
            public void onAdDismissed() {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 200));
                tracker.onDismissed();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 103));
                // The SDK code is reported as a string, e.g. 3001 becomes "3001", and the failure
                // then also counts as a dismissal.
                tracker.report(HexDecryptUtils.decrypt(new byte[]{}, 58), "", errorCode + "", errorMessage);
                tracker.onDismissed();
            }

            @Override
            public void onAdShow() {
                // Shown and exposure are recorded before any replacement runs, so they still count
                // for this tracker.
                tracker.onShown();
                ExposureReporter.onExposure(tracker);
                // Keys equal tracker ids, so a match means a replaced tracker shares the shown
                // one's id; replaceTracker then removes all banners and dismisses it.
                for (int i = 0; i < BannerAdController.this.replacedTrackers.size(); i++) {
                    int id = BannerAdController.this.replacedTrackers.keyAt(i);
                    AdTracker adTracker1 = BannerAdController.this.replacedTrackers.get(id);
                    if (adTracker1.getId() == tracker.getId()) {
                        String e = HexDecryptUtils.decrypt(new byte[]{}, 171) + id;
                        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 43), e);
                        BannerAdController.this.replaceTracker(adTracker1);
                    }
                }
                // The map is emptied after every show, so a replacement is only checked against
                // the next ad shown.
                BannerAdController.this.replacedTrackers.clear();
                tracker.flush();
            }
        });
    }

    // Remove banner
    public void removeBanner(AdTracker tracker) {
        // An exception at any step ends removal there and is not passed on.
        try {
            int id = tracker.getId();
            banners.remove(id);
            FrameLayout adItem = adItems.get(id);
            if (adItem != null) {
                ViewHelper.removeView(adItem);
                adItems.remove(id);
            }
            replacedTrackers.remove(id);
        } catch (Exception e) {
        }
    }

    // Load banner
    public void loadBanner(final AdTracker tracker, final Placeholder provider) {
        // Without an activity, nothing is created or registered and the failure is only reported.
        Activity activity = provider.getActivity();
        if (activity == null) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 58));
            tracker.report(HexDecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(new byte[]{}, 73), "", "");
            return;
        }

        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 205));

        MMAdConfig config = new MMAdConfig();

        // The container fills the parent's width, wraps its height and sits at the bottom center;
        // the SDK renders the banner into it.
        FrameLayout adContainerView = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainerView.setLayoutParams(layoutParams);

        // The container is added to the page before the load, so it exists even if the load later
        // fails.
        provider.addAdView(adContainerView, HexDecryptUtils.decrypt(new byte[]{}, 39));

        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        config.viewWidth = DisplayUtils.dpToPx(activity, bannerWidthDp);
        // Height keeps a 360:54 ratio with integer math, e.g. a 1080 px width gives 1080*54/360 =
        // 162 px.
        config.viewHeight = config.viewWidth * 54 / 360;
        config.setBannerContainer(adContainerView);
        config.setBannerActivity(activity);

        MMAdBanner banner = new MMAdBanner(activity, tracker.getSlotId());
        // onCreate is called on the new SDK banner before load.
        banner.onCreate();
        banner.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 219) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 18) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 203) + error.errorMessage;
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 116), errorMessage);
                String errorCode = error.errorCode + "";
                String e = Base64DecryptUtils.decrypt(new byte[]{}, 241) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 96) + error.errorMessage;
                tracker.report(Base64DecryptUtils.decrypt(new byte[]{}, 179), "", errorCode, e);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                // The tracker is marked loaded before the kind check, so non-banner trackers are
                // marked too.
                tracker.markLoaded();
                // Only banner-kind trackers are shown; others get a report instead.
                if (tracker.getKind() == AdTracker.TYPE_BANNER) {
                    if (adList != null && adList.size() > 0) {
                        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                        // Only the first ad in the list is shown.
                        MMBannerAd ad = adList.get(0);
                        BannerAdController.this.showBanner(tracker, ad);
                    } else {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 229));
                        tracker.report(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 129), "", "");
                    }
                } else {
                    tracker.report(HexDecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 169), "", "");
                }
            }
        });

        // Both maps are filled right after the load starts, before any callback; a second load
        // with the same id overwrites both entries without detaching the older container.
        banners.put(tracker.getId(), banner);
        adItems.put(tracker.getId(), adContainerView);
    }

    // Remove all banners
    public void removeAllBanners() {
        // Iterate from the end so removals do not shift the entries still to visit
        for (int i = banners.size() - 1; i >= 0; i--) {
            int id = banners.keyAt(i);
            banners.remove(id);
            FrameLayout adItem = adItems.get(id);
            if (adItem != null) {
                // The container is detached from the page as well as dropped from the map.
                ViewHelper.removeView(adItem);
                adItems.remove(id);
            }
        }
    }

    // Destroy ad data
    public void destroy(AdTracker tracker) {
        // Only the tracker is disposed; its banner and container stay in the maps until
        // removeBanner or removeAllBanners runs.
        tracker.dispose();
    }
}
