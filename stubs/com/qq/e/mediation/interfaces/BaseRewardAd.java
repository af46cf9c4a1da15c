package com.qq.e.mediation.interfaces;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.plugin.ad.AdType;

/** Stand-in for the Tencent mediation reward video ad (see TencentAd). */
public class BaseRewardAd extends TencentAd {
    public BaseRewardAd(Context context, String appId, String posId) {
        super(context, appId, posId, AdType.REWARDVIDEOAD);
    }

    public void loadAD() {
        load();
    }

    public void showAD() {
        shown();
    }

    public void showAD(Activity activity) {
        shown();
    }
}
