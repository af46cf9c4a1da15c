/*
 * Handles the result of one feed ad request and turns the first returned ad into a BaseAdView tied
 * to the given AdTracker. On an error it logs the error codes and reports them to the tracker. On
 * success it copies the ad's text, logo, icon and image URLs into the view, sets a reloader that
 * asks the request task to load again, and registers two layout callbacks. Both callbacks read and
 * write the request task's current index, so a tracker's view is added only while it is not
 * already the current one. The view is then stored in the task's id map, bound to the tracker and
 * given to the asset checker.
 */
package ad.feed.loader;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.jh.cjwqjh.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.app.manager.AdManager;
import ad.sdk.core.tracker.AdTracker;
import ad.sdk.core.tracker.AdTracker.Reloadable;
import ads.view.layout.banner.AbstractAppInitializer;
import ads.view.layout.banner.BannerAdController.AdEvent2;
import ads.view.layout.banner.BannerAdController.AppConfig2;
import ads.view.layout.banner.BaseAdView;
import app.ads.AdInfo.AdListener.AssetChecker;
import app.sdk.core.common.util.Logger2;

public class FeedAdLoadListener implements MMAdFeed.FeedAdListener {

    private final AdTracker adTracker;
    private final BaseRequestTask requestTask;
    private final Activity activity;

    /**
     * The activity supplies the fallback logo drawable and the video view, and is passed on when
     * the view is added to a parent.
     */
    public FeedAdLoadListener(BaseRequestTask requestTask, AdTracker adTracker, Activity activity) {
        this.requestTask = requestTask;
        this.adTracker = adTracker;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        // Joins the error code, the external error code and the error message, each after its own
        // prefix, for the log line.
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 177) + mmAdError.errorCode
                + Base64DecryptUtils.decrypt(new byte[]{}, 18) + mmAdError.externalErrorCode
                + HexDecryptUtils.decrypt(new byte[]{}, 18) + mmAdError.errorMessage;
        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 223), msg);
        // The tracker gets the two codes joined into one string, and the message as a separate
        // argument.
        adTracker.onError(Base64DecryptUtils.decrypt(new byte[]{}, 173), "",
                mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 255) + mmAdError.externalErrorCode,
                HexDecryptUtils.decrypt(new byte[]{}, 160) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // Called before the list is checked, so an empty or null result still counts as a load
        // start before onAdFailed runs.
        adTracker.onLoadStart();
        // Only the first ad is used. A null list, an empty list or a null first entry all go to
        // the failure branch.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            final MMFeedAd feedAd = list.get(0);
            BaseAdView adView = new BaseAdView(AdManager.getInstance().getApplication(), adTracker);
            adView.setAd(feedAd);
            // Fall back to the bundled logo when the ad brings none
            adView.setLogo(feedAd.getAdLogo() != null ? feedAd.getAdLogo() : ((BitmapDrawable)this.activity.getResources().getDrawable(R.drawable.mi_adlogo)).getBitmap());
            String ctaText = feedAd.getCTAText();
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 60) + ctaText
                    + HexDecryptUtils.decrypt(new byte[]{}, 73) + feedAd.getBrand();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 252), msg);
            adView.setCtaText(feedAd.getCTAText());
            adView.setTitle(feedAd.getTitle());
            adView.setDescription(feedAd.getDescription());
            // An empty or null description is replaced by the title.
            if (TextUtils.isEmpty(adView.getDescription())) {
                adView.setDescription(feedAd.getTitle());
            }
            // The icon URL stays null when the ad has no icon, which the asset check below relies
            // on.
            adView.setIconUrl(feedAd.getIcon() != null ? feedAd.getIcon().getUrl() : null);
            adView.setAdTag(Base64DecryptUtils.decrypt(new byte[]{}, 226));
            List<String> imageUrls = new ArrayList<>();
            for (MMAdImage image : feedAd.getImageList()) {
                imageUrls.add(image.getUrl());
            }
            adView.setImageUrls(imageUrls);
            // The reloader keeps the same tracker, so a reload reuses its id.
            adTracker.setReloader(new Reloadable() {
                @Override
                public void reload() {
                    requestTask.reloadAd(adTracker);
                }
            });
            adView.setLayoutCallback(new AppConfig2() {
                @Override
                public void onLayout(AbstractAppInitializer wrapper, List<View> clickViewList, FrameLayout.LayoutParams params) {
                    // Lay out only when this tracker's ad is not the current one yet
                    if (BaseRequestTask.getCurrentIndex(requestTask) != adTracker.getId()) {
                        // The index is set before the view is added. With index 3 and tracker id
                        // 5, the view is added and the index becomes 5, and a later call for id 5
                        // does nothing.
                        BaseRequestTask.setCurrentIndex(requestTask, adTracker.getId());
                        final ViewGroup parent = (ViewGroup) wrapper.getAdView();
                        BaseRequestTask.addAdView(requestTask, activity, adTracker, adView, parent, clickViewList, params);
                    }
                }
            });
            adView.setGroupLayoutCallback(new AdEvent2() {
                @Override
                public void onGroupLayout(ViewGroup wrapper, List<View> clickViewList, FrameLayout.LayoutParams params) {
                    // Same guard as the callback above, but the given wrapper is used directly as
                    // the parent.
                    if (BaseRequestTask.getCurrentIndex(requestTask) != adTracker.getId()) {
                        BaseRequestTask.setCurrentIndex(requestTask, adTracker.getId());
                        BaseRequestTask.addAdView(requestTask, activity, adTracker, adView, wrapper, clickViewList, params);
                    }
                }
            });
            // A video view skips the asset check, so an ad with video is kept even without icon,
            // images or button URL.
            View videoView = feedAd.getVideoView(this.activity);
            if (videoView != null) {
                adView.setVideoView(videoView);
            } else if (adView.getIconUrl() == null && adView.getImageUrls().size() == 0 && TextUtils.isEmpty(adView.getButtonUrl())) {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 3));
                adTracker.onError(HexDecryptUtils.decrypt(new byte[]{}, 92), HexDecryptUtils.decrypt(new byte[]{}, 165),
                        HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 173));
                // Returns after the reloader and callbacks are set, but before the view is stored,
                // bound or handed to the asset checker.
                return;
            }
            // Keyed by tracker id, so a later view with the same id replaces this one.
            BaseRequestTask.getAdIdMap(requestTask).put(adTracker.getId(), adView);
            adTracker.bindView(adView);
            AssetChecker.getInstance().putNativeData(adTracker.getId(), adView);
        } else {
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 42));
            adTracker.onAdFailed("", Base64DecryptUtils.decrypt(new byte[]{}, 224));
        }
    }

}
