package sdk.core.base.module.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.WindowManager;


import app.ads.sdk.core.base.AdData;
import app.notice.router.AbstractAppInitializer;
import app.sdk.core.core.bridge.SystemConfig;
import app.sdk.core.core.config.ConfigStore;

/** The consent screen's settings, read from the app's settings (ConfigStore), and its page opener. */
public final class SdkConfig {
    private static SdkConfig instance;

    private SdkConfig() {
    }

    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    private static String value(String key) {
        return ConfigStore.getInstance().getValueOrDefault(key, "");
    }

    /** The game window's orientation. */
    public int getOrientation() {
        return SystemConfig.getInstance().getOrientation();
    }

    /** Keeps the game's full screen under the screen that opens over it. */
    public void prepareActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** The permissions the app asks for (its manifest's uses-permission). */
    public String[] getPermissions() {
        Context context = AdData.getApplication();
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The WeChat public account's name; set, it adds a third link to the consent text. */
    public String getTagApkName() {
        return value("tag_apk_name");
    }

    /** The age badge: 0 none, 1 to 3 the three badges. */
    public int getAgeTipsFlag() {
        try {
            return Integer.parseInt(value("age_tips_flag"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The page the age badge opens: the game's age rating, whichever badge shows it. */
    public String getAgeTipsUrl(Activity activity, int flag) {
        return value("age_tips_url");
    }

    /** Opens the page in the app's browser, through the page router. */
    public void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AbstractAppInitializer.getInstance().openLink(activity, url, "", "");
    }
}
