/*
 * Handles broadcasts whose data URI names an app package. It looks up the pending ad for that
 * package through the InstallAdManager singleton. If the ad's download started within
 * downloadTimeout of now, it reports the install back to the manager along with the current time.
 */
package adsdk.core.internal.common.base.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import adsdk.core.internal.common.base.util.AdConstants;
import adsdk.core.internal.common.base.util.Logger3;

public class AbstractAppInitializer extends BroadcastReceiver {
    public static final long downloadTimeout = AdConstants.downloadTimeout;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri packageUri = intent.getData();
        if (packageUri == null) {
            return;
        }

        // For a package URI the scheme-specific part is the bare package name, so an empty value
        // means there is nothing to match and handling stops.
        String pkgName = packageUri.getSchemeSpecificPart();
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Logger3.logInfo(Base64DecryptUtils.decrypt(new byte[]{},45), pkgName);
        BaseAdInfo adInfo = InstallAdManager.getInstance().findAdInfo(pkgName);
        if (adInfo == null) {
            return;
        }
        // 检查广告是否过期
        final long current = System.currentTimeMillis();
        // An install that arrives more than downloadTimeout after the download began is not
        // credited. The same current value is then passed on, so the check and the recorded
        // install time agree.
        if (current - adInfo.getDownloadStartTime() > downloadTimeout) {
            return;
        }
        InstallAdManager.getInstance().onPackageAdded(adInfo, current);
    }
}
