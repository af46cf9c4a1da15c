package com.qq.e.mediation.interfaces;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.sdk.comm.plugin.util.AdReporter;
import com.qq.sdk.comm.plugin.util.ReportUtil;

/**
 * Plain stand-in for the Tencent ad service behind the mediation ad classes (BaseSplashAd, BaseBannerAd,
 * BaseRewardAd, BaseNativeUnifiedAd, BaseInterstitialAd): the service is not part of this build. The first load
 * starts the Tencent plugin (GDTAdSdk.init); a load is reported as started and, with no ad from the service,
 * complete; a show reports the ad's exposure link, which a placeholder ad does not have.
 */
abstract class TencentAd {
    protected final Context context;
    protected final String appId;
    protected final String posId;
    protected String exposureUrl;
    private final ReportListener report;

    TencentAd(Context context, String appId, String posId, AdType type) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        report = new ReportListener().setPosId(posId).setAdType(type);
    }

    void load() {
        GDTAdSdk.init(context, appId);
        AdReporter.reportLoadStart(report);
        AdReporter.reportLoadComplete(report);
    }

    void shown() {
        ReportUtil.reportUrl(exposureUrl);
    }
}
