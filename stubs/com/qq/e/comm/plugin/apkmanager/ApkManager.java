package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.apkmanager.status.InstalledAppManager;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.model.LimitStatusInfo;

/**
 * Stand-in for the Tencent ad plugin's app-download manager (also named apk.ApkManager in the plugin code).
 * Ad downloads are the ad service's and are not part of this build: there is nothing to set up, and an
 * app's status is only whether it is installed (1) or not (0).
 */
public class ApkManager {

    private static final ApkManager INSTANCE = new ApkManager();

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public int getApkStatus(String packageName) {
        return InstalledAppManager.getInstance().getInstallStatus(GlobalContext.getInstance().getContext(), packageName);
    }

    public Object findInstalled(LimitStatusInfo info) {
        return info != null && getApkStatus(info.getPackageName()) == 1 ? info.getPackageName() : null;
    }
}
