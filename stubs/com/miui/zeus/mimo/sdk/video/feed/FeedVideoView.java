// Plain stand-in for the MiMo ad SDK's feed video player view: holds the ad and the mute state; no video plays here.
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends FrameLayout {
    public interface f {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        /** Closed. */
        void a();

        /** Clicked on the view. */
        void a(View view);
    }

    private BaseAdInfo adInfo;
    private boolean mute;
    private f listener;

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the ad. */
    public void a(BaseAdInfo info) {
        adInfo = info;
    }

    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    public void setInteractionListener(f listener) {
        this.listener = listener;
    }

    /** Pauses. */
    public void i() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /** Resumes. */
    public void l() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }
}
