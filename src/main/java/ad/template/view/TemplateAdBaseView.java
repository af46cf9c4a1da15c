/*
 * Provides the shared base for template ad views: a relative layout that serves as its own ad
 * container and declares abstract getters for each child view a subclass supplies. Once inflation
 * finishes it lets the subclass bind its children through initViews, then clips the app icon
 * flipper to rounded corners on API 21 and above. setScreenOrientation stores the orientation and
 * reshapes the video background, filling height in landscape and width otherwise; getOrientation
 * reads the stored value back.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import adsdk.core.internal.common.shared.template.view.api.TemplateView;
import adsdk.core.internal.common.shared.util.RoundedOutlineProvider;
import adsdk.core.internal.common.shared.util.display.DisplayUtils;

public abstract class TemplateAdBaseView extends EventRecordRelativeLayout implements TemplateView {

    public TemplateAdBaseView(Context context) {
        super(context);
    }

    public TemplateAdBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateAdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当前横竖屏
     */
    public int orientation;

    /**
     * initViews runs first so that subclass getters backed by the views it binds can return them
     * when applyIconOutline asks for the icon view.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Outline providers and setClipToOutline only exist from API 21, so on older devices the
        // icon stays square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 对icon裁切圆角
            applyIconOutline();
        }
    }

    /**
     * 初始化各种view
     */
    public abstract void initViews();

    /**
     * 对icon裁切圆角
     */
    public void applyIconOutline() {
        final ViewFlipper appIconView = getAppIconView();
        // A subclass without an icon view gets no clipping and no error.
        if (appIconView != null) {
            // The radius comes from getAppIconRoundingRadius, so a subclass can change the corner
            // size by overriding that method alone.
            appIconView.setOutlineProvider(new RoundedOutlineProvider(getAppIconRoundingRadius()));
            appIconView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        // The layout itself is the event-recording container, so callers receive this view rather
        // than a child.
        return this;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // 15.3 dp is converted to pixels for the current display; at a density of 2 that is
        // roughly 30 px.
        return DisplayUtils.dp2px(getContext(), 15.3f);
    }

    /**
     * 获取商品评分视图
     */
    @Override
    public abstract MimoTemplateScoreView getScoreView();


    /**
     * 获取广告标签视图
     */
    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * 获取标题文本视图
     */
    @Override
    public abstract TextView getBrandView();

    /**
     * 获取描述信息文本视图
     */
    @Override
    public abstract TextView getSummaryView();

    /**
     * 获取下载信息文本视图
     */
    @Override
    public abstract TextView getDownloadView();

    /**
     * 获取DSP文本视图
     */
    @Override
    public abstract TextView getDspView();

    /**
     * 获取应用图标视图
     */
    @Override
    public abstract ViewFlipper getAppIconView();

    /**
     * 获取关闭按钮视图
     */
    @Override
    public abstract ImageView getCloseBtnView();

    /**
     * 获取模板渲染的广告内容视图
     */
    @Override
    public abstract ViewGroup getContentInfoView();

    /**
     * 获取视频背景视图
     */
    @Override
    public abstract ImageView getVideoBackgroundView();

    /**
     * 获取创意滑屏列表视图
     */
    @Override
    public abstract RecyclerView getRecyclerView();

    /**
     * 获取创意滑屏列表页码指示器视图
     */
    @Override
    public abstract MimoTemplatePagerIndicatorView getPagerIndicatorView();

    @Override
    public void setScreenOrientation(int orientation) {
        this.orientation = orientation;
        ImageView videoBackgroundView = getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // The background view must already carry layout params, as it does once inflated
            // inside a parent; they are edited in place and then reassigned.
            ViewGroup.LayoutParams layoutParams = videoBackgroundView.getLayoutParams();
            // Only landscape fills the height with content-driven width; every other value,
            // including an undefined orientation, gets the portrait shape of full width and
            // content-driven height.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Reassigning the params is what makes the view request a new layout with the edited
            // size.
            videoBackgroundView.setLayoutParams(layoutParams);
        }
    }

    public int getOrientation() {
        return orientation;
    }
}
