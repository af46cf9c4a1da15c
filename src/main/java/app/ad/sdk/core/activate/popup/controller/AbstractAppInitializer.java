/*
 * Contract for showing an ad popup and dismissing it; the callback receives its button clicks and
 * its attach and detach events.
 */
package app.ad.sdk.core.activate.popup.controller;

import android.view.View;

import app.ad.sdk.core.activate.popup.AdInfo;

public interface AbstractAppInitializer {
    void show(AdInfo bannerAd, LoggingCallback callback);

    void dismiss();

    public interface LoggingCallback {
        void onOpenClick(View v);

        void onCancelClick(View v);

        void onAttached();

        void onDetached();
    }
}
