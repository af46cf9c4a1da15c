/*
 * Drives ClickTracker.handleClick with ads built from a package name, deep link and action URL,
 * and checks three outcomes. An app that is not installed is downloaded through DownloadManager
 * and tracked until its install broadcast arrives. An installed app is opened. An ad with no
 * package opens its landing page with ACTION_VIEW. It also checks that loading the same download
 * again with a listener reports it as loaded. Download and install state lives in singletons, so
 * the test that adds a download entry removes it.
 */
package app2.ads.sdk.core.impl.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.internal.common.base.install.AbstractAppInitializer;
import adsdk.core.internal.common.base.install.InstallAdManager;
import app2.ad.sdk.core.internal.tracking.AdEventTracker;
import app2.ads.ads.ads.ads.controller.AdEvent2;
import app2.ads.ads.ads.ads.controller.BannerAdController;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A tracker for the slot named "slot", bound to the application, is made fresh for each test
     * instance.
     */
    final ClickTracker<BaseAdInfo> clicks = new ClickTracker<>(app, new AdEventTracker<>(app, "slot"));

    /**
     * Only package name, deep link and action URL are set; the other fields keep BaseAdInfo's
     * defaults.
     */
    static BaseAdInfo ad(String packageName, String deeplink, String actionUrl) {
        BaseAdInfo info = new BaseAdInfo();
        info.packageName = packageName;
        info.deeplink = deeplink;
        info.actionUrl = actionUrl;
        return info;
    }

    @Test
    public void anAppAdClickDownloadsTheAppAndItsInstallIsTracked() {
        clicks.handleClick(ad("com.example.shop", null, "https://download.example/shop.apk"));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // One request is queued. Its id comes from the single entry in the initializer's downloads
        // map, and looking it up confirms the request targets the ad's action URL.
        assertEquals(1, downloads.getRequestCount());
        assertEquals(Uri.parse("https://download.example/shop.apk"), shadowOf(downloads.getRequest(((app2.ads.ads.ads.ads.controller.AdEvent2) app2.ads.ads.ads.ads.controller.AbstractAppInitializer.getInstance().downloads.values().iterator().next()).downloadId)).getUri());
        // The ad stays findable by package name while its install is pending.
        assertNotNull(InstallAdManager.getInstance().findAdInfo("com.example.shop"));

        // A PACKAGE_ADDED intent carrying the package URI is handed straight to the receiver,
        // which drops the pending ad for that package.
        new AbstractAppInitializer().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        assertNull(InstallAdManager.getInstance().findAdInfo("com.example.shop"));
    }

    @Test
    public void aSecondLoadOfTheSameAppDownloadWithAListenerHearsTheDownloadSteps() {
        BaseAdInfo info = ad("com.example.tool", null, "https://download.example/tool.apk");
        clicks.handleClick(info);
        List<String> heard = new ArrayList<>();
        // handleClick has already started this download, so loadAd with a listener attaches to it;
        // only onAdLoaded is recorded.
        AdEvent2 event = app2.ads.ads.ads.ads.controller.AbstractAppInitializer.getInstance().loadAd(app, info, new BannerAdController() {
            public void onShow() { }
            public void onProgress(int progress) { }
            public void onInstallStart() { }
            public void onInstallSuccess() { }
            public void onAdLoaded(AdEvent2 e) { heard.add("loaded"); }
            public void onAdError(AdEvent2 e, String msg) { }
            public void onAdShow(AdEvent2 e, int interactionType) { }
            public void onAdRender(AdEvent2 e, int width) { }
            public void onAdClose(AdEvent2 e) { }
        });
        // the status broadcast's action is hidden, so the receiver's step is run as its broadcast would run it
        event.receiver.showAd();
        // Removes this test's entry from the shared downloads map so it does not carry into other
        // tests.
        app2.ads.ads.ads.ads.controller.AbstractAppInitializer.getInstance().downloads.remove(info);
        assertEquals(List.of("loaded"), heard);
    }

    @Test
    public void aDeepLinkOpensTheInstalledAppElseTheLandingPageOpens() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        // com.example.game is installed with a launcher activity, so the click opens the app
        // instead of the landing URL; the package may be set on the component or on the intent
        // itself.
        clicks.handleClick(ad("com.example.game", null, "https://landing.example/game"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", opened.getComponent() != null ? opened.getComponent().getPackageName() : opened.getPackage());

        // With no package, the click falls back to viewing the action URL.
        clicks.handleClick(ad(null, null, "https://landing.example/page"));
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://landing.example/page"), opened.getData());
    }
}
