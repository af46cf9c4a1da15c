/*
 * Builds directory paths under the app's external and internal files directories, creating the
 * directories when they are missing.
 */
package adsdk.core.internal.common.base.util;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;

public final class MainThreadPoster {
    public static String getExternalFilesDirPath(Context context) {
        File file = new File(context.getExternalFilesDir(null).getAbsolutePath(), Base64DecryptUtils.decrypt(new byte[]{}, 52));
        if (!file.exists()) {
            // mkdirs also creates missing parents, and the path is returned whether or not
            // creation succeeded.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getFilesDirPath(Context context, String str) {
        // str may hold nested segments such as "a/b", and mkdirs then creates every level.
        File file = new File(context.getFilesDir(), str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
