package com.qq.e.mediation.interfaces;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;

/** Stand-in for the Tencent mediation interstitial ad, as a popup or full screen (see TencentAd). */
public class BaseInterstitialAd extends TencentAd {
    public BaseInterstitialAd(Context context, String appId, String posId) {
        super(context, appId, posId, AdType.UNIFIED_INTERSTITIAL);
    }

    public void loadAd() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    public void show() {
        shown();
    }

    public void show(Activity activity) {
        shown();
    }

    public void showAsPopupWindow() {
        shown();
    }

    public void showAsPopupWindow(Activity activity) {
        shown();
    }

    public void showFullScreenAD(Activity activity) {
        shown();
    }
}
