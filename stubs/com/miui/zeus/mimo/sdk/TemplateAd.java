// Stand-in for the MiMo ad SDK's template (H5) ad: hands the load, the show and the release to the app's own copy of
// the SDK's template controller (adsdk.core.engine.service.internal.template.controller.Placeholder).
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import adsdk.core.engine.service.internal.template.controller.Placeholder;

public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }

    private final Placeholder controller = new Placeholder();

    public void loadAd(String upId, TemplateAdLoadListener listener) {
        controller.loadAd(upId, listener);
    }

    public void showAd(ViewGroup container, TemplateAdInteractionListener listener) {
        controller.showAd(container, listener);
    }

    public void destroy() {
        controller.destroy();
    }
}
