// Stand-in for the MiMo ad SDK's feed ad: hands the load, the show, the view, the mute switch and the release to
// the app's own copy of the SDK's feed loader (adsdk.core.core.core.core.feed.impl.Placeholder).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adsdk.core.core.core.core.feed.impl.Placeholder;

public class FeedAd {
    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int code, String message);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    private final Placeholder loader = new Placeholder();

    public void load(String upId, FeedLoadListener listener) {
        loader.load(upId, listener);
    }

    public void show(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        loader.show(activity, container, listener);
    }

    public View getAdView() {
        return loader.getAdView();
    }

    public void setMuted(boolean muted) {
        loader.setMuted(muted);
    }

    public void tryFinish() {
        loader.tryFinish();
    }
}
