package ads.base.core.sdk.internal.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

/**
 * A video ad's view: a subclass lays out its video surface and background image ({@link #setupVideoView}); this
 * plays the ad's video in it, muted or not.
 */
public abstract class BaseVideoView extends FrameLayout {
    public boolean muted;
    public int orientation;

    public BaseVideoView(Context context) {
        super(context);
        setupVideoView(context);
    }

    public abstract void setupVideoView(Context context);

    public abstract ImageView getBackgroundImageView();

    public abstract TextureVideoView getTextureVideoView();

    /** The mute was switched (by the viewer). */
    public abstract void onMuteChanged(boolean mute);

    public void setMute(boolean mute) {
        muted = mute;
        getTextureVideoView().setMute(mute);
    }

    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
    }

    /** Plays the ad's video (a file or an address). */
    public void play(String video) {
        TextureVideoView surface = getTextureVideoView();
        surface.setMute(muted);
        surface.setVideoPath(video);
        surface.start();
    }
}
