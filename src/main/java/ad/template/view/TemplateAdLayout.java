/*
 * Adds orientation-dependent layout for full-screen ad templates on top of the base view. On each
 * setScreenOrientation the base first stores the orientation and resizes the video background,
 * then this class resizes and reskins the bottom content panel, sizes the container that holds the
 * five-elements view, and sets the top margin of the volume and skip buttons. Each step checks its
 * getter for null, so a subclass lacking a view just skips that step. The remaining members
 * declare the getters subclasses must supply, with only the hand-guide getter having a default.
 */
package ad.template.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;

import adsdk.core.internal.common.shared.template.view.api.TemplateView;
import adsdk.core.internal.common.shared.util.ResourceUtils;
import adsdk.core.internal.common.shared.util.display.DisplayUtils;

public abstract class TemplateAdLayout extends BaseTemplateLayout {

    public TemplateAdLayout(Context context) {
        super(context);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScreenOrientation(int orientation) {
        // Calling the base first keeps the stored orientation and the video background in step
        // before the other views are adjusted.
        super.setScreenOrientation(orientation);
        //适配横竖屏
        //底部内容区
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            // With no params yet, the panel starts as full width and content height; the width is
            // overwritten just below either way.
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The panel background is looked up by resource name, one drawable for portrait and
            // another for any other orientation.
            Drawable drawable = getResources().getDrawable(ResourceUtils.getDrawableId(
                    orientation == Configuration.ORIENTATION_PORTRAIT ? HexDecryptUtils.decrypt(new byte[]{}, 236) : HexDecryptUtils.decrypt(new byte[]{}, 9)));
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait width is the screen width minus 14.5 dp on each side; at density 3 a
                // 1080 px screen gives roughly 990 px.
                layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 29f / 2) * 2;
                layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 101.8f / 2);
            } else {
                // Landscape uses a fixed 436.4 dp width that does not depend on the screen size,
                // with a smaller 16.7 dp bottom margin than portrait's 50.9 dp.
                layoutParams.width = DisplayUtils.dp2px(getContext(), 436.4f);
                layoutParams.bottomMargin = DisplayUtils.dp2px(getContext(), 16.7f);
            }

            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(drawable);
        }

        //五要素
        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // The parent of the five-elements view is sized, not the view itself; the casts
            // require that parent to be present and placed in a RelativeLayout.
            ViewGroup fiveElementsContainer = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) fiveElementsContainer.getLayoutParams();
            if (containerLayoutParams == null) {
                containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gives 41.45 dp height with 14.5 dp side margins, the same inset as the
                // bottom panel's width.
                containerLayoutParams.height = DisplayUtils.dp2px(getContext(), 82.9f / 2);
                containerLayoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 29f / 2);
                containerLayoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 29f / 2);
            } else {
                // Landscape shrinks the row to 29.1 dp high with 21.8 dp side margins.
                containerLayoutParams.height = DisplayUtils.dp2px(getContext(), 58.2f / 2);
                containerLayoutParams.leftMargin = DisplayUtils.dp2px(getContext(), 43.6f / 2);
                containerLayoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 43.6f / 2);
            }
            fiveElementsContainer.setLayoutParams(containerLayoutParams);
        }

        //音量控制按钮、跳过按钮
        for (View view : Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view == null) continue;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                // Same fallback as for the panel; only the top margin is changed afterwards, so a
                // fallback keeps full width.
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // Both buttons get the same top offset: 29.8 dp in portrait and 21.8 dp for any other
            // orientation.
            layoutParams.topMargin = orientation == Configuration.ORIENTATION_PORTRAIT ?
                    DisplayUtils.dp2px(getContext(), 59.6f / 2) :
                    DisplayUtils.dp2px(getContext(), 43.6f / 2);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取五要素视图，不存在时返回null
     */
    @Override
    public abstract MimoTemplateFiveElementsView getFiveElementsView();

    /**
     * 获取产品标记视图，不存在时返回null
     */
    @Override
    public abstract MimoTemplateMarkView getMarkView();

    /**
     * 获取手势组件，不存在时返回null
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        // The default is no hand-guide view; a subclass that has one overrides this to return it.
        return null;
    }

    /**
     * 获取app信息展示视图，不存在时返回null
     */
    @Override
    public abstract MimoTemplateAppInfoView getAppInfoView();

    /**
     * 获取底部内容视图，不存在时返回null
     */
    @Override
    public abstract ViewGroup getBottomContentView();

    /**
     * 获取主页面view，不存在时返回null
     */
    @Override
    public abstract ViewGroup getMainPageView();

    /**
     * 获取动画view，不存在时返回null
     */
    @Override
    public abstract RelativeLayout getAnimView();

    /**
     * 获取末页view，不存在时返回null
     */
    @Override
    public abstract TemplateView getEndPageView();

    /**
     * 获取音量控制按钮view，不存在时返回null
     */
    @Override
    public abstract ImageView getVolumeBtnView();

    /**
     * 获取展示广告图片或视频的view，不存在时返回null
     */
    @Override
    public abstract FrameLayout getImageVideoContainer();

    /**
     * 获取标题view，不存在时返回null
     */
    @Override
    public abstract TextView getBrandView();

    /**
     * 获取描述view，不存在时返回null
     */
    @Override
    public abstract TextView getSummaryView();

    /**
     * 获取应用图标view，不存在时返回null
     */
    @Override
    public abstract ViewFlipper getAppIconView();

    /**
     * 获取广告标签view，不存在时返回null
     */
    @Override
    public abstract TextView getDspView();

    /**
     * 获取下载提示view，不存在时返回null
     */
    @Override
    public abstract TextView getDownloadView();

    /**
     * 获取视频进度条view，不存在时返回null
     */
    @Override
    public abstract ProgressBar getVideoProgressView();

    /**
     * 获取评分view，不存在时返回null
     */
    @Override
    public abstract MimoTemplateScoreView getScoreView();

    /**
     * 获取跳过按钮view，不存在时返回null
     */
    @Override
    public abstract RewardSkipCountDownView getSkipCountDownView();
}
