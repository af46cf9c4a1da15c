/*
 * Base layout for ad templates: subclasses supply their child views through abstract getters, and
 * this class handles the shared sizing and styling. After inflation it calls initViews and, on API
 * 21 and above, rounds the corners of the ad container and the app icon. Each measure pass resizes
 * the image/video container to a 16:9 or 9:16 box based on its measured width. The image or video
 * view is created lazily inside that container. setScreenOrientation stores the orientation that a
 * new video view reads, and it picks the container width and background layout for that
 * orientation.
 */
package app.ads.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.common.base.util.CityProvider;
import adsdk.core.internal.common.base.util.DialogStrings;
import lib.internal.core.common.shared.template.view.api.Placeholder;

public abstract class AdTemplateLayout extends RelativeLayout implements Placeholder {

    /**
     * Created lazily by getImageView and stays null until that first call.
     */
    public ImageView imageView;
    
    public VideoTemplateView videoView;

    /**
     * Holds a Configuration orientation constant. It is 0 (ORIENTATION_UNDEFINED) until
     * setScreenOrientation runs, and getVideoView passes it to a newly created video view.
     */
    public int screenOrientation;

    public AdTemplateLayout(Context context) {
        super(context);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup get() {
        // Placeholder callers receive this layout itself as the root view group.
        return this;
    }

    public abstract void initViews();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public int getAppIconRoundingRadius() {
        // Converts 13.1 dp to pixels for the current display; applyAppIconOutline uses the result
        // as the icon's corner radius.
        return app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder.dpToPx(getContext(), 13.1f);
    }

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public abstract ImageView getVolumeBtnView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract InterstitialSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ImageView getCloseBtnView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract EventRecordRelativeLayout getAdContainer();

    @Override
    public abstract ImageView getVideoBackgroundView();

    /**
     * Width in pixels that setScreenOrientation gives the ad container for any orientation other
     * than portrait.
     */
    public abstract int getLandscapeAdContainerWidth();

    /**
     * Width in pixels that setScreenOrientation gives the ad container when the orientation is
     * ORIENTATION_PORTRAIT.
     */
    public abstract int getPortraitAdContainerWidth();

    /**
     * A subclass returning true makes adjustImageVideoSize use a 9:16 tall box instead of 16:9.
     */
    public boolean isVerticalVideo() {
        return false;
    }

    @Override
    public ImageView getImageView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        // Without a container there is nowhere to attach the image, so null is returned and
        // nothing is cached.
        if (imageVideoContainer == null) {
            return null;
        }
        // The view is built only on the first call, and later calls return the same instance.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Stores the picture click-area tag on the view, under an id resolved at run time from
            // a resource name.
            imageView.setTag(DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 155)), ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing first leaves the new image as the container's only child, which removes any
            // video view that getVideoView placed there.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(imageView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
    }

    @Override
    public VideoTemplateView getVideoView() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return null;
        }
        if (videoView == null) {
            videoView = new VideoTemplateView(getContext());
            // Hands over the current orientation before attaching the view. If
            // setScreenOrientation has not run yet this value is 0, which VideoTemplateView lays
            // out like portrait.
            videoView.onOrientationChanged(getScreenOrientation());
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(videoView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return videoView;
    }

    public void adjustImageVideoSize() {
        ViewGroup imageVideoContainer = getImageVideoContainer();
        if (imageVideoContainer == null) {
            return;
        }
        // Reuses the container's existing params so their other fields are kept; a fresh
        // match-width, wrap-height set is used only when none exist.
        ViewGroup.LayoutParams layoutParams = imageVideoContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Before the first measure this width can be 0, which gives a height of 0.
        int width = imageVideoContainer.getMeasuredWidth();
        boolean verticalVideo = isVerticalVideo();
        layoutParams.width = width;
        // Integer math truncates: a width of 720 gives a height of 405 for 16:9, or 1280 when
        // isVerticalVideo is true, and a width of 100 gives 56.
        layoutParams.height = verticalVideo ?
            width * 16 / 9
            : width * 9 / 16;
        imageVideoContainer.setLayoutParams(layoutParams);
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void applyAppIconOutline() {
        final ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            // The rounded outline combined with clipToOutline crops the icon's drawing to the
            // rounded shape.
            appIconView.setOutlineProvider(new CityProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    public void applyAdContainerOutline() {
        ViewGroup adContainer = getAdContainer();
        if (adContainer != null) {
            adContainer.setOutlineProvider(new CityProvider(
                app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder.dpToPx(getContext(), 6.54f)));
            adContainer.setClipToOutline(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before the outline steps, which reach the views through the abstract
        // getters.
        initViews();
        // Outline providers and setClipToOutline exist only from API 21, so older devices keep
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyAdContainerOutline();
            applyAppIconOutline();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so the container's measured width is current; the
        // setLayoutParams call inside it requests another layout pass.
        adjustImageVideoSize();
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Stored before the null check so getVideoView still picks up the orientation when there
        // is no ad container.
        this.screenOrientation = screenOrientation;

        ViewGroup adContainer = getAdContainer();
        if (adContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only ORIENTATION_PORTRAIT selects the portrait width; landscape, square and undefined
        // all take the landscape width.
        if (this.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.width = getPortraitAdContainerWidth();
        } else {
            layoutParams.width = getLandscapeAdContainerWidth();
        }
        adContainer.setLayoutParams(layoutParams);

        final ImageView backgroundView = getVideoBackgroundView();
        if (backgroundView != null) {
            ViewGroup.LayoutParams backgroundParams = backgroundView.getLayoutParams();
            // Unlike the container width above, only ORIENTATION_LANDSCAPE gives the background a
            // natural width at full height; every other value makes it fill the width instead.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                backgroundParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                backgroundParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                backgroundParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            backgroundView.setLayoutParams(backgroundParams);
        }

    }
    
}
