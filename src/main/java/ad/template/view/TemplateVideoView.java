/*
 * Video view for ad templates that inflates a layout into itself and keeps its texture video
 * surface and background image. The getters return those two views, so they stay null until
 * setupViews has run. Mute changes are applied to the view first and then passed to an optional
 * listener. On orientation change, the background image's layout size is swapped between
 * width-first and height-first.
 */
package ad.template.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import ad.video.BaseVideoView;
import adsdk.base.core.internal.impl.ui.ClickUtils;
import adsdk.base.core.internal.impl.utils.ViewFinder;
import adsdk.base.core.internal.impl.utils.DialogStrings;

@SuppressLint("ClickableViewAccessibility")
public class TemplateVideoView extends BaseVideoView {

    /**
     * Root returned by ViewFinder.getInstance with this view as the parent; both child lookups
     * search inside it.
     */
    public View container;

    public TextureVideoView textureVideoView;
    public ImageView backgroundImageView;

    public TemplateVideoView.MuteListener muteListener;

    public interface MuteListener {
        void onMuteChanged(boolean mute);
    }

    public TemplateVideoView(Context context) {
        super(context);
    }

    @Override
    public void setupViews(Context context) {
        container = ViewFinder.getInstance(context, DialogStrings.resolveId(HexDecryptUtils.decrypt(new byte[]{}, 230)), this);

        // Each lookup also passes a click area type: video for the texture surface and picture for
        // the background image.
        textureVideoView = (TextureVideoView) ViewFinder.findView(container, DialogStrings.resolveName(Base64DecryptUtils.decrypt(new byte[]{}, 238)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewFinder.findView(container, DialogStrings.resolveName(HexDecryptUtils.decrypt(new byte[]{}, 193)), ClickAreaType.TYPE_PICTURE);
        // clicks on this view are consumed without further handling
        ClickUtils.bindClick(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // The mute state is applied before the listener is told, so the listener sees the view
        // already in its new state.
        setMute(mute);
        if (muteListener != null) {
            muteListener.onMuteChanged(mute);
        }
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setTemplateVideoListener(TemplateVideoView.MuteListener l) {
        muteListener = l;
    }

    @Override
    public void onOrientationChanged(int screenOrientation) {
        // The base handling runs first, before the background is resized.
        super.onOrientationChanged(screenOrientation);
        // Any value other than ORIENTATION_LANDSCAPE, including undefined, gets portrait sizing.
        boolean isLandscape = screenOrientation == Configuration.ORIENTATION_LANDSCAPE;

        // adjust background image size
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // Landscape gives WRAP_CONTENT × MATCH_PARENT and portrait gives MATCH_PARENT ×
        // WRAP_CONTENT, so the image always fills the screen's shorter side.
        layoutParams.width = isLandscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = isLandscape ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The params are reassigned so the new size requests a fresh layout pass.
        backgroundImageView.setLayoutParams(layoutParams);
    }
}
