package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.helper.ApkInstallHelper;

/**
 * Small working replacement for the Tencent ad plugin's install status: 1 installed, 0 not.
 */
public class InstalledAppManager {

    private static final InstalledAppManager INSTANCE = new InstalledAppManager();

    public static InstalledAppManager getInstance() {
        return INSTANCE;
    }

    public int getInstallStatus(Context context, String packageName) {
        return ApkInstallHelper.isInstalled(context, packageName) ? 1 : 0;
    }
}
