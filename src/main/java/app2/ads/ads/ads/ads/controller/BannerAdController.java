/*
 * Callbacks for one ad's download and display: the progress and install calls carry no event,
 * while the ad lifecycle calls receive their AdEvent2.
 */
package app2.ads.ads.ads.ads.controller;

public interface BannerAdController {

    void onShow();

    void onProgress(int progress);

    void onInstallStart();

    void onInstallSuccess();

    void onAdLoaded(AdEvent2 adEvent);

    void onAdError(AdEvent2 adEvent, String msg);

    void onAdShow(AdEvent2 adEvent, int interactionType);

    void onAdRender(AdEvent2 adEvent, int width);

    void onAdClose(AdEvent2 adEvent);


}
