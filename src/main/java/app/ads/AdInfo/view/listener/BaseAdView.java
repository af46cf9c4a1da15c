package app.ads.AdInfo.view.listener;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;
import adsdk.core.internal.common.base.util.Logger3;
import ads.view.layout.banner.AbstractAppInitializer;
import app.service.adapter.bridge.loader.AssetLoader;

/**
 * The view of a native ad in one of the native templates. A template builds its views from the ad's data
 * ({@link #buildViews}), sizes and places itself from its tracker's config ({@link #applyLayout}), takes the
 * ad's media ({@link #addMediaView} for the network's video view, else {@link #addImage} for the
 * image), and hands its root and click views to the ad's layout callback, which registers them with the ad network.
 */
public abstract class BaseAdView extends FrameLayout {
    public static final String TAG = "NativeAdView";
    public ads.view.layout.banner.BaseAdView adData;
    public AdTracker adTracker;
    public AbstractAppInitializer.Builder viewBinder;
    public List<View> clickViews = new ArrayList<>();
    public AnimatorSet animatorSet;
    public Bitmap cardBitmap;
    public boolean hasMediaView;
    public boolean layoutInitialized = true;

    public BaseAdView(Context context, ads.view.layout.banner.BaseAdView data) {
        super(context);
        this.adData = data;
        this.adTracker = data.getAdTracker();
        buildViews();
    }

    /** The template of the number the ad's config gives (AdTracker.getTemplate), built from the ad; null for none. */
    public static BaseAdView create(Context context, ads.view.layout.banner.BaseAdView data) {
        switch (data.getAdTracker().getTemplate()) {
            case 0:
                return new ad.nativead.core.widget.view.AdApplication(context, data);
            case 1:
                return new ad.sdk.core.nativead.view.AdEvent2(context, data);
            case 2:
                return new ad.sdk.core.nativead.view.BannerAdController(context, data);
            case 3:
                return new ad.sdk.core.nativead.view.AssetChecker(context, data);
            case 4:
                return new ad.sdk.nativead.view.template.AppConfig2(context, data);
            case 5:
                return new ads.view.layout.banner.style.ViewFinder(context, data);
            case 6:
                return new app.ads.AdInfo.view.feed.FeedAdView(context, data);
            case 7:
                return new app.ads.core.nativead.view.AdSdk(context, data);
            case 8:
                return new app.ads.core.view.nativead.BaseRequestTask(context, data);
            default:
                return null;
        }
    }

    /** Builds the template's views from the ad's data. */
    public abstract void buildViews();

    /** Puts the ad network's media view (a video) into the template. */
    public abstract void addMediaView(View mediaView);

    /** Puts the ad's image into the template. */
    public abstract void addImage(Bitmap bitmap);

    /** Sizes and places the template as its config says; false when it cannot be shown. */
    public boolean applyLayout() {
        return true;
    }

    /** The template's name, handed to {@link #onShown}. */
    public String getStyleName() {
        return "";
    }

    /** Shows the ad for the tracker: lays the template out, then takes its media and registers it. */
    public void loadAd(AdTracker tracker) {
        if (getParent() != null) {
            tracker.trackEvent("shown", "already", "", "");
            return;
        }
        if (applyLayout()) {
            bindMedia(tracker);
        } else {
            closeAd();
        }
    }

    public void bindMedia(AdTracker tracker) {
        View media = adData.getBannerView();
        if (media != null) {
            addMediaView(media);
        } else if (adData.getBitmap() != null) {
            addImage(adData.getBitmap());
        }
        registerViews(viewBinder == null ? this : viewBinder.getAdData());
        onShown(tracker, getStyleName());
    }

    /** Hands the ad's root view, its bound ids and its click views to the ad's layout callback. */
    public void registerViews(View root) {
        AbstractAppInitializer.Builder binder = viewBinder != null ? viewBinder : new AbstractAppInitializer.Builder(root);
        FrameLayout.LayoutParams params = getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) getLayoutParams() : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adData.registerViews(binder.build(), clickViews, params);
    }

    /** The ad is shown: a template starts its animations here. */
    public void onShown(AdTracker tracker, String name) {
        Logger3.logInfo(TAG, name + " " + tracker.getAdId());
    }

    /** The call-to-action button: a click on it is a click on the ad. */
    public void bindActionButton(TextView button) {
        if (!clickViews.contains(button)) {
            clickViews.add(button);
        }
    }

    public void onClick() {
    }

    /** Closes the ad: stops its animation, removes its view, releases the ad and tells its request it is closed. */
    public void closeAd() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        clickViews.clear();
        if (adData != null) {
            adData.release();
        }
        if (adTracker != null) {
            adTracker.close();
        }
        adTracker = null;
    }

    /** The ad network's logo in the row: the ad's own, else the bundled one. */
    public void setGGLogo(LinearLayout logoRow) {
        if (logoRow == null) {
            return;
        }
        ImageView logo = new ImageView(getContext());
        logo.setId(R.id.ad_logo_image);
        if (adData != null && adData.getLogo() != null) {
            logo.setImageBitmap(adData.getLogo());
        } else {
            logo.setImageResource(R.drawable.mi_adlogo);
        }
        logoRow.addView(logo);
    }

    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    public String getImageUrl() {
        return adData == null ? null : adData.getImageUrl();
    }

    public void loadImage(String url, AssetLoader.LoadCallback callback) {
        AssetLoader.getInstance().loadAsset(getContext(), url, callback);
    }

    /** How long the close button stays hidden, in ms. */
    public int getDelay(AdTracker tracker) {
        return tracker == null ? 0 : tracker.closeDelay;
    }
}
