package com.qq.e.mediation.interfaces;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.ad.AdType;

/** Stand-in for the Tencent mediation splash ad (see TencentAd). */
public class BaseSplashAd extends TencentAd {
    public BaseSplashAd(Context context, String appId, String posId) {
        super(context, appId, posId, AdType.SPLASH);
    }

    public void fetchAdOnly() {
        load();
    }

    public void showAd(ViewGroup container) {
        shown();
    }
}
