package adsdk.core.internal.common.base.install;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.core.internal.common.base.util.Logger3;

/** The ads whose app download has started, by package, until the package is installed. */
public final class InstallAdManager {
    private static final InstallAdManager INSTANCE = new InstallAdManager();
    public final Map<String, BaseAdInfo> downloads = new ConcurrentHashMap<>();

    public static InstallAdManager getInstance() {
        return INSTANCE;
    }

    public void record(BaseAdInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            downloads.put(info.getPackageName(), info);
        }
    }

    public BaseAdInfo findAdInfo(String packageName) {
        return downloads.get(packageName);
    }

    /** The ad's app was installed at {@code time}, within the time an install counts for the ad. */
    public void onPackageAdded(BaseAdInfo info, long time) {
        downloads.remove(info.getPackageName());
        BannerAdController install = BannerAdController.fromAdInfo(info, time);
        Logger3.logInfo("InstallAdManager", "installed " + info.getPackageName() + " for ad " + info.getId()
                + (install == null ? "" : " at " + install.getButtonEnabled()));
    }
}
