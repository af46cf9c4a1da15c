/*
 * A video-only ad view that inflates a layout holding a texture video view and a background image,
 * and forwards taps and mute changes to one optional TemplateVideoListener. setupVideoView looks
 * up both children and wires up their clicks. onOrientationChanged then switches the background
 * between full-height and full-width layouts, so setupVideoView must have assigned
 * backgroundImageView before it runs.
 */
package app.ads.view;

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

import ads.base.core.sdk.internal.video.BaseVideoView;

import adsdk.core.internal.common.base.util.DialogStrings;
import app2.sdk.core.base.internal.util.ViewFinder;

/**
 * 只包含视频部分的view
 */
@SuppressLint("ClickableViewAccessibility")
public class VideoTemplateView extends BaseVideoView {

    /**
     * Callback for the owner of this view, fired for taps on either child and for mute changes
     * reported through onMuteChanged.
     */
    public interface TemplateVideoListener {
        void onAdClicked(View view);
        void onVolumeChanged(boolean mute);
    }

    public View container;
    public ImageView backgroundImageView;
    public TextureVideoView textureVideoView;
    /**
     * Null until setTemplateVideoListener is called, so taps and mute changes before then reach no
     * one.
     */
    public TemplateVideoListener templateVideoListener;

    public VideoTemplateView(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backgroundImageView.getLayoutParams();
        // In landscape the background gets full height at its natural width; any other value,
        // including 0, fills the width at natural height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        backgroundImageView.setLayoutParams(params);
    }

    @Override
    public void setupVideoView(Context context) {
        // Inflates the layout into this view, finding the layout by a resource name resolved at
        // run time.
        container = ViewFinder.inflate(context, DialogStrings.getResourceId("layout", HexDecryptUtils.decrypt(new byte[]{}, 140)), this);
        // Each lookup also passes a click-area type: video for the player and picture for the
        // background.
        textureVideoView = (TextureVideoView) ViewFinder.findView(container, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 129)), ClickAreaType.TYPE_VIDEO);
        backgroundImageView = (ImageView) ViewFinder.findView(container, DialogStrings.getResourceId("id", Base64DecryptUtils.decrypt(new byte[]{}, 17)), ClickAreaType.TYPE_PICTURE);
        backgroundImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (templateVideoListener != null) {
                    templateVideoListener.onAdClicked(view);
                }
            }
        });
        // Both click listeners forward to the same callback, so the owner gets the tapped view to
        // tell the two children apart.
        textureVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (templateVideoListener != null) {
                    templateVideoListener.onAdClicked(view);
                }
            }
        });
    }

    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return textureVideoView;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Mute is applied to the player before the listener is notified.
        setMute(mute);
        if (templateVideoListener != null) {
            templateVideoListener.onVolumeChanged(mute);
        }
    }

    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.templateVideoListener = listener;
    }

}
