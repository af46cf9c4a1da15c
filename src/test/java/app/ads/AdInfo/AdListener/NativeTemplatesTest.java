package app.ads.AdInfo.AdListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.BaseAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeTemplatesTest {
    final List<View> registered = new ArrayList<>();

    BaseAdView loadedAd(AdTracker tracker) {
        BaseAdView ad = new BaseAdView(RuntimeEnvironment.getApplication(), tracker);
        ad.setTitle("Title");
        ad.setDescription("Description");
        ad.setCtaText("Install");
        ad.setLoadedBitmap(Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // the ad network's side (the mediation's feed loader): it registers the template's click views
        ad.setLayoutCallback((host, clickViews, params) -> registered.addAll(clickViews));
        tracker.ad = ad;
        return ad;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachTemplateShowsTheAdInItsPlaceRegistersItsClicksAndClosesOnClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout game = new FrameLayout(activity);
        activity.setContentView(game);
        Placeholder provider = new Placeholder() {
            public Activity getActivity() { return activity; }
            public void adData(View view, String tag) { game.addView(view); }
        };
        for (int template : new int[]{0, 1, 2, 4, 6, 7}) {
            HashMap<String, String> settings = new HashMap<>();
            settings.put("", "120");   // the config's place and size: their keys are hidden, so one setting is all four
            AdTracker tracker = new AdTracker(settings);
            tracker.id = template;
            tracker.template = template;
            tracker.slotType = "express";
            tracker.adType = "native";
            loadedAd(tracker);
            registered.clear();

            assertTrue("template " + template, AssetChecker.getInstance().openAd(tracker, provider));
            ShadowLooper.idleMainLooper();
            assertEquals(1, game.getChildCount());
            View view = game.getChildAt(0);
            assertFalse("template " + template, registered.isEmpty());
            assertTrue(tracker.reports.contains("shown"));
            if (template == 0) {
                assertTrue(shows(view, "Title"));
                assertTrue(shows(view, "Description"));
                assertTrue(shows(view, "Install"));
                assertNotNull(view.findViewById(R.id.ad_image));
                assertNotNull(view.findViewById(R.id.ad_logo_image));
                view.findViewById(R.id.ad_close).performClick();
            } else if (template == 1) {
                FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) view.getLayoutParams();
                assertEquals(120, place.leftMargin);
                assertEquals(120, place.topMargin);
                assertTrue(AssetChecker.getInstance().closeAd(tracker));
            } else {
                assertTrue(AssetChecker.getInstance().closeAd(tracker));
            }
            assertEquals(0, game.getChildCount());
            assertTrue(tracker.reports.contains("released"));
        }
    }
}
