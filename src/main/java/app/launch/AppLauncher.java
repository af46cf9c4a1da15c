package app.launch;

import app.navigation.AppLog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {

    public static boolean launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            AppLog.logException(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 124), e);
        }
        return false;
    }

}
