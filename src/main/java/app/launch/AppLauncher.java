/*
 * Starts another installed app through its launch intent and reports whether an activity was
 * started.
 */
package app.launch;

import app.cache.store.clock.util.Logger2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class AppLauncher {

    public static boolean launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Null when the package has no launch intent, which gives false; exceptions when
            // starting are logged and also return false.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 75), HexDecryptUtils.decrypt(new byte[]{}, 124), e);
        }
        return false;
    }

}
