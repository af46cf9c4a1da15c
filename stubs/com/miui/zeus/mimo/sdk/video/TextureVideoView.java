// Plain stand-in for the MiMo ad SDK's video surface: the system's VideoView, plus the mute the SDK's view has
// (no sound leaves a muted view).
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class TextureVideoView extends VideoView implements MediaPlayer.OnPreparedListener {
    private MediaPlayer player;
    private boolean mute;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player = mediaPlayer;
        setMute(mute);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public boolean isMute() {
        return mute;
    }
}
