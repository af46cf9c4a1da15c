package adsdk.core.internal.common.base.config;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

/** Keeps the WebView data of the app's other processes apart from the main process (Android 9 and later refuse to share it). */
public final class SystemProcessFix {
    public static void register(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = Application.getProcessName();
            if (!TextUtils.isEmpty(process) && !TextUtils.equals(process, application.getPackageName())) {
                WebView.setDataDirectorySuffix(process);
            }
        }
    }
}
