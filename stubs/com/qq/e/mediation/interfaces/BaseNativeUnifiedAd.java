package com.qq.e.mediation.interfaces;

import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;

/** Stand-in for the Tencent mediation native ad (see TencentAd). */
public class BaseNativeUnifiedAd extends TencentAd {
    public BaseNativeUnifiedAd(Context context, String appId, String posId) {
        super(context, appId, posId, AdType.NATIVEUNIFIEDAD);
    }

    public void loadData(int count) {
        load();
    }
}
