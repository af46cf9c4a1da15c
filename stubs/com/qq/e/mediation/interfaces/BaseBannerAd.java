package com.qq.e.mediation.interfaces;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;

/** Stand-in for the Tencent mediation banner ad (see TencentAd). */
public class BaseBannerAd extends TencentAd {
    public BaseBannerAd(Context context, String appId, String posId) {
        super(context, appId, posId, AdType.UNIFIED_BANNER);
    }

    public void loadAD() {
        load();
    }
}
