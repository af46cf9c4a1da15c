// Stand-in for the MiMo ad SDK's banner ad: hands the load, the show and the release to the app's own copy of the
// SDK's banner loader (app2.core.core.core.core.banner.core.BannerAdLoader).
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import app2.core.core.core.core.banner.core.BannerAdLoader;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }

    private final BannerAdLoader loader = new BannerAdLoader();

    public void loadAd(String upId, BannerLoadListener listener) {
        loader.load(upId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float scale, BannerInteractionListener listener) {
        loader.show(activity, container, scale, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
