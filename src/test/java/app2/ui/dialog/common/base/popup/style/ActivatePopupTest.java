/*
 * Simulates an ad app being installed after its download. downloadedAd() records the ad with
 * InstallAdManager. install() then registers a launcher activity for the package and sends
 * ACTION_PACKAGE_ADDED to AbstractAppInitializer, returning the dialog it shows. The test checks
 * that the popup names the brand, that its open button closes it and launches the app, and that a
 * second popup's cancel button closes it without launching anything.
 */
package app2.ui.dialog.common.base.popup.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import adsdk.core.internal.common.base.install.AbstractAppInitializer;
import adsdk.core.internal.common.base.install.InstallAdManager;
import app2.ads.core.common.internal.runtime.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class ActivatePopupTest {

    /**
     * The test calls this before each install, so each popup has a freshly recorded ad to match.
     */
    static BaseAdInfo downloadedAd() {
        BaseAdInfo info = new BaseAdInfo();
        info.id = 7;
        info.brand = "Game Two";
        info.packageName = "com.example.two";
        info.parameters = new BaseAdInfo.Parameters();
        info.downloadStartTime = System.currentTimeMillis();
        InstallAdManager.getInstance().record(info);
        return info;
    }

    /**
     * A MAIN/LAUNCHER filter on the package's activity lets the package manager resolve a launch
     * intent for it. The package: URI carries the name the way ACTION_PACKAGE_ADDED broadcasts do.
     */
    static Dialog install(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        new AbstractAppInitializer().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Runs work posted to the main looper, so the dialog is showing before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePopupForAnInstalledAdAppOpensItOrIsCancelled() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // the SDK's context is set once per process: in a run of many tests its holder follows an earlier app
        AppHolder.get().onActivityResumed(game);
        downloadedAd();
        Dialog popup = install("com.example.two");
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.findViewById(R.id.activate_popup_title)).getText().toString().contains("Game Two"));

        // Open dismisses the popup and starts the app, which is read back from the shadow
        // application.
        popup.findViewById(R.id.activate_popup_open).performClick();
        assertFalse(popup.isShowing());
        // getNextStartedActivity removes the intent it returns, so the check after cancel sees
        // only later starts.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.two", started.getComponent().getPackageName());

        downloadedAd();
        Dialog second = install("com.example.two");
        second.findViewById(R.id.activate_popup_cancel).performClick();
        assertFalse(second.isShowing());
        // Cancel starts nothing, so the queue of started activities is empty.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        game.finish();
    }
}
