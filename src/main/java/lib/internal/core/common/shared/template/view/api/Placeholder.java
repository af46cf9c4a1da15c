/*
 * Contract between template ad layouts and the code that fills them. The root comes from get() and
 * each part from its role getter, so callers reach every part through the same methods whatever
 * the layout's shape.
 */
package lib.internal.core.common.shared.template.view.api;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/** A template ad layout: its parts by role (null where a template has none). */
public interface Placeholder {
    ViewGroup get();

    /**
     * The app icon is a ViewFlipper, so it can hold more than one child to flip between.
     */
    ViewFlipper getAppIconView();

    /**
     * A number rather than a view: the corner radius the layout uses for the app icon.
     */
    int getAppIconRoundingRadius();

    ViewGroup getBottomContentView();

    ImageView getVolumeBtnView();

    ProgressBar getVideoProgressView();

    TextView getBrandView();

    FrameLayout getImageVideoContainer();

    MimoTemplateFiveElementsView getFiveElementsView();

    TextView getSummaryView();

    MimoTemplateMarkView getMarkView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ImageView getCloseBtnView();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    TextView getDspView();

    EventRecordRelativeLayout getAdContainer();

    ImageView getVideoBackgroundView();

    ImageView getImageView();

    ViewGroup getVideoView();

    /**
     * The only method that changes the layout: the caller tells it the screen orientation, and
     * each implementation decides what follows from that.
     */
    void setScreenOrientation(int orientation);
}
