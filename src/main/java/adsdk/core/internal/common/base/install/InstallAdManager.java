package adsdk.core.internal.common.base.install;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.core.internal.common.base.util.Logger3;
import adsdk.mimo.core.internal.impl.deeplink.AppEventFactory;
import app.ad.sdk.core.activate.popup.controller.AbstractAppInitializer;
import app2.ui.dialog.common.base.data.AdManager;
import app2.ui.dialog.common.base.popup.style.Placeholder;
import app2.ui.dialog.common.base.popup.style.PopupStyle;

/** The ads whose app download has started, by package, until the package is installed. */
public final class InstallAdManager {
    private static final InstallAdManager INSTANCE = new InstallAdManager();
    public final Map<String, BaseAdInfo> downloads = new ConcurrentHashMap<>();

    public static InstallAdManager getInstance() {
        return INSTANCE;
    }

    public void record(BaseAdInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getPackageName())) {
            downloads.put(info.getPackageName(), info);
        }
    }

    public BaseAdInfo findAdInfo(String packageName) {
        return downloads.get(packageName);
    }

    /** The ad's app was installed at {@code time}, within the time an install counts for the ad. */
    public void onPackageAdded(BaseAdInfo info, long time) {
        downloads.remove(info.getPackageName());
        BannerAdController install = BannerAdController.fromAdInfo(info, time);
        Logger3.logInfo("InstallAdManager", "installed " + info.getPackageName() + " for ad " + info.getId()
                + (install == null ? "" : " at " + install.getInstallTime()));
        if (install != null) {
            showActivatePopup(install);
        }
    }

    /** Asks, in the popup style the ad names (1: B, else A), whether to open the app the ad installed. */
    public static void showActivatePopup(final BannerAdController install) {
        if ("1".equals(install.getPopStyle())) {
            new app.ad.sdk.core.activate.popup.controller.BannerAdController().show(install, new AbstractAppInitializer.LoggingCallback() {
                public void onOpenClick(View v) {
                    openApp(v.getContext(), install);
                }

                public void onCancelClick(View v) {
                    AdManager.getInstance().dismissAll();
                }

                public void onAttached() {
                }

                public void onDetached() {
                }
            });
        } else {
            new Placeholder().show(install, new PopupStyle.LoggingCallback() {
                public void onOpen(View view) {
                    openApp(view.getContext(), install);
                }

                public void onCancel(View view) {
                    AdManager.getInstance().dismissAll();
                }

                public void onShow() {
                }

                public void onDismiss() {
                }
            });
        }
    }

    /** Opens the installed app at the ad's deep link, else at its start screen, and closes the popups. */
    public static void openApp(Context context, BannerAdController install) {
        AdManager.getInstance().dismissAll();
        if (!AppEventFactory.createAdEvent().handle(context, install.getDeeplink(), install.getPackageName())) {
            app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder.launchApp(context, install.getPackageName());
        }
    }
}
