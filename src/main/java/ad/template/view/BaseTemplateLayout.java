/*
 * Abstract ad-template layout whose subclasses supply each child view through the abstract getters
 * and prepare them in initViews. The base class adds the shared behaviour: it creates the video
 * view lazily inside the image/video container, and it rounds the app icon once inflation
 * finishes. It also records the screen orientation and returns itself as the ad container. Order
 * matters after inflation, because initViews runs before roundAppIcon, so getAppIconView must
 * already work when initViews returns.
 */
package ad.template.view;

import android.content.Context;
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

import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.base.core.internal.impl.utils.Placeholder;
import adsdk.base.core.internal.impl.utils.CityProvider;
import adsdk.base.core.internal.impl.template.layout.view.BannerAdController;
import adsdk.base.core.internal.impl.template.layout.view.EndPageView;

public abstract class BaseTemplateLayout extends EventRecordRelativeLayout implements BannerAdController {
    /**
     * Written only by setScreenOrientation and read back through getOrientation; nothing else in
     * this class uses it.
     */
    public int orientation;
    /**
     * Filled in on the first getVideoView call and reused afterwards.
     */
    public TemplateVideoView videoView;

    /**
     * Runs from onFinishInflate, after the XML children exist and before icon rounding.
     */
    public abstract void initViews();

    @Override
    public abstract RelativeLayout getAnimView();

    @Override
    public abstract FrameLayout getImageVideoContainer();

    @Override
    public abstract ViewGroup getBottomContentView();

    @Override
    public TemplateVideoView getVideoView() {
        // Only the first call builds and attaches the view; later calls return the same instance
        // without re-checking the container.
        if (videoView == null) {
            videoView = new TemplateVideoView(getContext());

            FrameLayout imageVideoContainer = getImageVideoContainer();
            if (imageVideoContainer != null) {
                // Clears whatever the container already holds so the video fills it alone. If the
                // container is null, the video view is still created and cached but never
                // attached.
                imageVideoContainer.removeAllViews();
                imageVideoContainer.addView(videoView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
        }
        return videoView;
    }

    @Override
    public abstract TextView getDspView();

    @Override
    public abstract TextView getBrandView();

    @Override
    public abstract TextView getDownloadView();

    @Override
    public abstract TextView getSummaryView();

    @Override
    public abstract EndPageView getEndPageView();

    @Override
    public abstract MimoTemplateScoreView getScoreView();

    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();

    @Override
    public abstract ViewFlipper getAppIconView();

    @Override
    public abstract MimoTemplateMarkView getMarkView();

    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    @Override
    public abstract HandGuideBtn getHandGuideView();

    @Override
    public abstract ViewGroup getMainPageView();

    @Override
    public abstract ProgressBar getVideoProgressView();

    @Override
    public abstract ImageView getVolumeBtnView();

    /**
     * Outline clipping crops the icon flipper to the shape from CityProvider at
     * getAppIconRoundingRadius pixels. Nothing happens when a subclass has no icon view.
     */
    public void roundAppIcon() {
        ViewFlipper appIconView = getAppIconView();
        if (appIconView != null) {
            appIconView.setOutlineProvider(new CityProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices keep
        // square icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            roundAppIcon();
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        orientation = screenOrientation;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // Fixed radius of 13.1 dp, converted to pixels for this view's context.
        return Placeholder.dpToPx(getContext(), 13.1f);
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The layout itself serves as the container, so its event recording covers the whole
        // template.
        return this;
    }

    /**
     * onFinishInflate runs only for XML inflation, so a layout built with this constructor in code
     * does not trigger initViews or icon rounding by itself.
     */
    public BaseTemplateLayout(Context context) {
        super(context);
    }

    public BaseTemplateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTemplateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
