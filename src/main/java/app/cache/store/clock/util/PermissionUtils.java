/*
 * Static helpers for Android permissions. They check the manifest's requested list, check whether
 * a permission is granted under the API 23 runtime model or through the older package manager
 * path, and ask an activity to request permissions.
 */
package app.cache.store.clock.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 判断权限清单AndroidMunifest.xml是否包含某权限
     *
     * @param permission 权限有关键字，如：android.permission.WRITE_EXTERNAL_STORAGE
     */
    public static boolean hasPermissionInManifest(Context context, String permission) {
        // The match is by substring, so a short keyword matches any requested permission that
        // contains it; an unknown package name returns false.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = packageInfo.requestedPermissions;
            for (String permissionString : permissionStrings) {
                if (permissionString.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否有某权限
     *
     * @param permission 权限有关键字，如：Manifest.permission.WRITE_EXTERNAL_STORAGE
     */
    public static boolean hasPermission(Context context, String permission) {
        // From API 23 grants happen at runtime, so the context's own check is used; on earlier
        // versions grants happen at install and the package manager answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            PackageManager pm = context.getPackageManager();
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 判断是否全部具有某些权限
     */
    public static boolean hasAllPermissions(Context context, String... permission) {
        // Stops at the first denied permission; an empty argument list yields true.
        boolean res = true;
        for (String permis : permission) {
            if (!hasPermission(context, permis)) {
                res = false;
                break;
            }
        }
        return res;
    }

    public static boolean isMarshmallowOrAbove() {
        // API 23 is the level where runtime permission requests begin.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // Null or empty input makes no request.
        if (permissions == null || permissions.length <= 0) {
            return;
        }

        try {
            // The request code is fixed at 1, so the activity's result callback sees 1 for every
            // request made here; any exception is swallowed.
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } catch (Exception ignore) {
        }
    }

}
