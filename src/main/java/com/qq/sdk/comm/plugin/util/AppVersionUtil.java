/*
 * Looks up an installed app's version name through the package manager and reports each failed
 * lookup under event 100192, with a code for the step that failed. getSampledAppVersion reads a
 * sample rate from the global settings and queries one fixed package with it. getAppVersionName
 * returns null on any failure, and only the not-found case is sampled.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.util.Random;

public class AppVersionUtil {

    public static String getSampledAppVersion() {
        // 包名不存在时的上报采样率（万分比），默认 1000
        int range = GlobalContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{},0x6a),
                1000);
        // The rate is in ten-thousandths, so the default 1000 means about one in ten not-found
        // results is reported.
        return getAppVersionName(
                HexDecryptUtils.decrypt(new byte[]{}
                ,0x03),
                range
        );
    }

    /**
     * 获取指定包名应用的版本名称
     */
    public static String getAppVersionName(String packageName, int range) {
        ReportParams params = new ReportParams();
        String versionName = null;
        // Failure codes: 1 empty package name, 2 no context, 3 no package manager, 4 no package
        // info, 5 package not installed; 0 means success and nothing is reported.
        int monitorPoint = 0;
        String errorMsg = null;
        if (TextUtils.isEmpty(packageName)) {
            monitorPoint = 1;
            Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{},0x08));
        } else {
            // The package name is added to the report only when it is non-empty, so code 1 reports
            // carry no parameters.
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 0x2c), packageName);
            Context context = GlobalContext.getInstance().getContext();
            if (context != null) {
                PackageManager pm = null;
                try {
                    pm = context.getPackageManager();
                    if (pm == null) {
                        monitorPoint = 3;
                        errorMsg = HexDecryptUtils.decrypt(new byte[]
                                {} ,0xf7) + packageName;
                        Logger2.logMessage(errorMsg);
                    } else {
                        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        } else {
                            monitorPoint = 4;
                            Logger2.logMessage(HexDecryptUtils.decrypt(new byte[]{},0xb6)
                                    + packageName);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Only NameNotFoundException is caught here; other exceptions from the package
                    // manager propagate to the caller.
                    monitorPoint = 5;
                    errorMsg = e.toString();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]
                            {} ,0x4a), errorMsg);
                }
            } else {
                monitorPoint = 2;
                Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{},0x74)
                        + packageName);
            }
        }
        if (monitorPoint > 0) {
            //包名不存在的情况，以range/10000的概率进行上报
            if (monitorPoint == 5) {
                // nextInt(10000) is uniform over 0..9999, so with range 1000 the values 0..999
                // pass, about 10% of the time; a range of 10000 or more reports every time, and 0
                // or less never does.
                if (new Random().nextInt(10000) < range) {
                    ReportSender.report(100192, null, monitorPoint, params);
                }
            } else {
                ReportSender.report(100192, null, monitorPoint, params);
            }
        }
        return versionName;
    }
}
