package adsdk.mimo.core.internal.impl.event;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.common.base.install.InstallAdManager;

/** Reports an ad's app download start (the ad stamped with its start time), so that its install is tracked. */
public final class AdEvent2 {
    private static final AdEvent2 INSTANCE = new AdEvent2();

    public static AdEvent2 getInstance() {
        return INSTANCE;
    }

    public void reportDownload(BaseAdInfo info) {
        InstallAdManager.getInstance().record(info);
    }
}
