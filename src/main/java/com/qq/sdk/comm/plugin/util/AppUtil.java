/*
 * Groups static checks about the running app: the size of its installed package file, whether it
 * is debuggable, whether it is the default home app, whether its package matches the host package
 * recorded in GlobalContext, and whether it carries the system flag. Only the debuggable check
 * keeps state, caching its answer in the static apkSize field.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.io.File;

public class AppUtil {
    /**
     * Holds the cached debuggable result; null means it has not been computed yet.
     */
    public static Boolean apkSize = null;

    public static long getApkSize(Context context) {
        if (null != context) {
            try {
                // Measures the file at sourceDir, the installed package path; File.length gives 0
                // for a file it can't read, so 0 covers a null context, a failed lookup and an
                // unreadable file alike.
                return new File(context.getApplicationContext().getPackageManager().getApplicationInfo(
                        context.getPackageName(), 0).sourceDir).length();
            } catch (Exception e) {
                Logger2.logMessage(Base64DecryptUtils.decrypt(new byte[]{}, 144) + e.getMessage(), new Object[0]);

                return 0;
            }
        }

        return 0;
    }

    public static Boolean isDebuggable(Context context) {
        // Computed once; if reading the flags throws, apkSize stays null, the method returns null
        // and the next call tries again.
        if (apkSize == null) {
            try {
                int i = context.getApplicationInfo().flags;
                apkSize = (i & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Exception e) {
            }
        }
        return apkSize;
    }

    public static boolean isLauncherApp(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getApplicationInfo().packageName;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Resolves which activity would handle this intent by default, and counts the app as the
        // launcher only when that activity's package equals its own.
        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 37));
        intent.addCategory(HexDecryptUtils.decrypt(new byte[]{}, 235));
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return false;
        }
        if (resolveInfo.activityInfo == null) {
            return false;
        }
        String launcherPackageName = resolveInfo.activityInfo.packageName;
        return packageName.equals(launcherPackageName);
    }

    /**
     * 根据包名判断是否host包
     */
    public static boolean isHostPackage(Context context) {
        String pkgName = context.getApplicationContext().getPackageName();
        String hostPkgName = GlobalContext.getInstance().getHostInfo().getPackageName();
        return TextUtils.equals(pkgName, hostPkgName);
    }

    public static boolean isSystemApp(Context context) {
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return false;
    }
}
