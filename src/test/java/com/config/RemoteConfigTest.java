/*
 * Loads XML configs into ConfigStore and checks who can read them: the SDK bridge's config and
 * switch getters, and the banner controller's launch screen, whose age badge and dialog text come
 * from the loaded config. It also pins the store's rules: only top-level elements answer by name,
 * empty, nested or missing keys fall back to the default, and a broken document is refused without
 * losing what was loaded. Shipped manifest meta-data answers only where the remote config has no
 * value. Both tests use process-wide singletons, so unload clears the AppGlobals initializer after
 * each one.
 */
package com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.ads.common.runtime.context.AppGlobals;
import app.ads.config.config.remote.BannerAdController;
import app.ads.sdk.core.base.AppConfig2;
import app.sdk.bridge.SdkBridge;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * The "\A" delimiter matches only at the start of input, so the Scanner's single token is the
     * whole resource, read as UTF-8 from beside this class.
     */
    private static String file(String name) {
        InputStream in = RemoteConfigTest.class.getResourceAsStream(name);
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    @After
    public void unload() {
        // Clears the initializer so that the next test does not start from one that a load in this
        // test left behind.
        AppGlobals.getInstance().setInitializer(null);
    }

    @Test
    public void aSuppliedConfigAnswersTheGameAndBuildsTheLaunchScreen() {
        // The asserts that follow depend on the values in this resource, so editing the XML means
        // editing these expectations too.
        assertTrue(ConfigStore.load(file("remote_config.xml")));
        assertEquals("3", SdkBridge.getInstance().getConfigValue("ad_interval"));
        assertEquals("on", SdkBridge.getInstance().getCustomSwitch("audit_switch"));

        // The launch screen's own settings file has a hidden name and charset (loadConfig stops), so the screen
        // starts from the state its parser leaves; its age badge and the badge's text come from the config.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // instance is a public static field; clearing it makes getInstance build a new controller
        // on this test's activity instead of reusing one from an earlier test.
        BannerAdController.instance = null;
        BannerAdController.getInstance().setFullscreen(true);
        View screen = BannerAdController.getInstance().getView(activity, false);
        // The badge is the first child of linearLayout, and clicking it opens the dialog that
        // getLatestDialog returns next.
        View badge = ((LinearLayout) screen.findViewById(R.id.linearLayout)).getChildAt(0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Suitable for ages 12 and up",
                ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void configRules() {
        assertTrue(ConfigStore.load("<config><a>1</a><empty/><group><b>2</b></group></config>"));
        assertEquals("1", ConfigStore.getValue("a"));
        assertEquals("d", ConfigStore.getValueOrDefault("empty", "d"));
        // b sits inside group, so asking for it by its bare name finds nothing and the default
        // answers.
        assertEquals("d", ConfigStore.getValueOrDefault("b", "d"));
        assertEquals("x", ConfigStore.getValueOrDefault("missing", "x"));
        // a broken document is refused and the loaded settings stay
        assertFalse(ConfigStore.load("<config><a>2</config>"));
        assertFalse(ConfigStore.load(""));
        assertEquals("1", ConfigStore.getValue("a"));

        // one store: the shipped settings (manifest meta-data) answer where the remote config has no value
        Application application = RuntimeEnvironment.getApplication();
        Bundle shipped = new Bundle();
        shipped.putString("a", "shipped");
        shipped.putString("channel", "shipped");
        shipped.putInt("level", 7);
        // Meta-data is set on the package info that Robolectric keeps, so the application's
        // metaData reads this Bundle.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = shipped;
        // The remote value wins over the shipped "a", while channel and level exist only in the
        // Bundle. The int 7 comes back as the string "7".
        assertEquals("1", ConfigStore.getValue("a"));
        assertEquals("shipped", SdkBridge.getInstance().getConfigValue("channel"));
        assertEquals("7", app.sdk.core.core.config.ConfigStore.getInstance().getValue("level"));
        assertEquals(null, app.sdk.core.core.config.ConfigStore.getInstance().getValue("missing"));

        AppConfig2 built = new AppConfig2.Placeholder().withoutTag().withoutAdContainer().setAdInfo(true).build();
        assertFalse(built.tAG);
        assertFalse(built.downloadCallback);
        assertTrue(built.adContainer);
        assertTrue(built.isAdData());
        // tAG defaults to true, so its false value above comes from withoutTag.
        assertTrue(new AppConfig2.Placeholder().build().tAG);
    }
}
