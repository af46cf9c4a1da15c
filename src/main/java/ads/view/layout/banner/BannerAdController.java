/*
 * Holds one loaded banner ad's content (title, description, subtitle, image, logo, image URLs and
 * some format strings) together with an AdTracker and optional callbacks. registerViews and
 * registerGroupViews first hand the caller's views to the matching layout callback, if one is set.
 * After that, if a tracker is present and its type is not -1, they bind it with one of two string
 * pairs, chosen by whether the ad has video, and call show(). release() drops the content and
 * callbacks and releases and clears the tracker, after which the controller should not be reused.
 */
package ads.view.layout.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;
import app.sdk.core.common.util.Logger2;

public class BannerAdController {

    public AppConfig2 layoutCallback;
    public View adView;

    public Bitmap logo;
    public String extraText;

    public AdEvent2 groupLayoutCallback;
    public Bitmap image;

    public AdNotchListener listener;

    public Object extraData;

    public String description;

    public VideoAdListener assetCallback;

    public String maxLinesAdFormat;
    public String progressDialog;
    public String subtitle;

    public Placeholder placeholder;

    public List<String> imageUrls = new ArrayList<>();
    public String hasMediaViewAdFormat;
    public AdTracker adTracker;
    public String title;
    public String adDataId;
    public String buttonText;

    /**
     * Only the tracker is kept; the context is not stored.
     */
    public BannerAdController(Context context, AdTracker ad) {
        adTracker = ad;
    }

    public BannerAdController() {
    }

    public String getAdDescription() {
        return description;
    }

    /**
     * Teardown order: the tracker is released first and cleared near the end, and it stays
     * referenced. A second call therefore releases and clears it again. imageUrls becomes null, so
     * getImageUrlList() returns null after this call.
     */
    public void release() {
        if (adTracker != null) {
            adTracker.release();
        }
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 90));
        // Only image is recycled, and only if not yet recycled; the logo reference is just
        // cleared.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }

        image = null;
        logo = null;

        if (extraData != null) {
            extraData = null;
        }

        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (groupLayoutCallback != null) {
            groupLayoutCallback = null;
        }
        if (placeholder != null) {
            placeholder = null;
        }
        if (assetCallback != null) {
            assetCallback = null;
        }
        if (adTracker != null) {
            adTracker.clear();
        }
        if (adView != null) {
            adView = null;
        }
    }

    /**
     * The layout callback always runs first when it is set, even if there is no tracker. Binding
     * and show() are skipped when adTracker is null or getType() returns -1.
     */
    public void registerViews(AbstractAppInitializer callback, List<View> clickables, FrameLayout.LayoutParams params) {
        if (layoutCallback != null) {
            layoutCallback.onLayout(callback, clickables, params);
        }

        if (adTracker != null && adTracker.getType() != -1) {
            // The video and non-video cases pass different string pairs to bindView.
            if (adTracker.hasVideo()) {
                adTracker.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 118));
            } else {
                adTracker.bindView(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 31));
            }

            adTracker.show();
        }
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * Returns the maxLinesAdFormat string. The name clickEnabled does not match the field it
     * returns, and the same holds for notchEnabled, reshowMessageTask and adTracker below.
     */
    public String clickEnabled() {
        return maxLinesAdFormat;
    }

    /**
     * Same flow as registerViews, but it gives the callback a parent ViewGroup instead of an
     * AbstractAppInitializer and binds with different string pairs.
     */
    public void registerGroupViews(ViewGroup parent, List<View> clickables, FrameLayout.LayoutParams params) {
        if (groupLayoutCallback != null) {
            groupLayoutCallback.onGroupLayout(parent, clickables, params);
        }

        if (adTracker != null && adTracker.getType() != -1) {
            if (adTracker.hasVideo()) {
                adTracker.bindView(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 33));
            } else {
                adTracker.bindView(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 196));
            }

            adTracker.show();
        }
    }

    public String notchEnabled() {
        return progressDialog;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public String reshowMessageTask() {
        return extraText;
    }

    public String adTracker() {
        return hasMediaViewAdFormat;
    }

    public List<String> getImageUrlList() {
        return imageUrls;
    }

    /**
     * Returns the same field as getAdDescription.
     */
    public String getMessage() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getAdDataId() {
        return adDataId;
    }

    public View getBannerView() {
        return adView;
    }

    public AdTracker getAdTracker() {
        return adTracker;
    }

    /**
     * Returns the same field as getBannerView.
     */
    public View getAdView() {
        return adView;
    }

    /**
     * The cast throws ClassCastException unless params is a FrameLayout.LayoutParams or null.
     */
    public void registerViewsInGroup(ViewGroup parent, List<View> clickables, ViewGroup.LayoutParams params) {
        registerGroupViews(parent, clickables, (FrameLayout.LayoutParams) params);
    }

    public String getSubtitleText() {
        return subtitle;
    }

    public void setPlaceholder(Placeholder placeholder) {
        this.placeholder = placeholder;
    }

    public Bitmap getLogoImage() {
        return logo;
    }

    /**
     * Receives the AbstractAppInitializer, clickable views and params passed to registerViews.
     */
    public interface AppConfig2 {
        void onLayout(AbstractAppInitializer adView, List<View> clickables, FrameLayout.LayoutParams params);
    }

    /**
     * Declares no methods; a listener can only be stored and is cleared by release().
     */
    public interface AdNotchListener {
    }

    public interface AdEvent2 {
        void onGroupLayout(ViewGroup parent, List<View> clickables, FrameLayout.LayoutParams params);
    }

    /**
     * Stored in assetCallback, which release() sets to null.
     */
    public static abstract interface VideoAdListener {
        void onVideoError(int status, String error);

        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();
    }

    public interface Placeholder {
    }
}
