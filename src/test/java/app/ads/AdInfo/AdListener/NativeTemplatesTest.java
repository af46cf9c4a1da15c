/*
 * Drives native-ad positions through the game activity, the ad manager and the dispatcher's native
 * router. startGame launches the activity from the package's launch intent and moves the main
 * looper past the platform's start delay. Only then does it install the answering queue with
 * AdTestSupport.serve. Each test loads a position's ad, waits half a second of real time and shows
 * it in the manager's container. It then checks the view added to the activity's content, its
 * placement and the tracker's reports, and closing must remove the view and report "released".
 */
package app.ads.AdInfo.AdListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvebex.GameActivity;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ad.feed.loader.BaseRequestTask;
import ad.feed.loader.Placeholder;
import ad.sdk.base.app.manager.AdManager;
import ad.sdk.core.tracker.AdTracker;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController;

/**
 * The native templates of the config's positions msg1 … msg7, from the game activity as the start launches it: the
 * native loader loads each position's ad (a test's MiMo request queue answers an ad record, FeedAdLoadListener makes
 * its data) and shows it in the ad manager's container, in the template the position names.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeTemplatesTest {
    /**
     * The shared ad manager: request gives a position's tracker, and container gives where that
     * position is shown.
     */
    private final AdManager manager = AdManager.getInstance();
    /**
     * Set only by startGame; tearDown uses it, so each test must call startGame first.
     */
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.newProcess();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        BannerAdController.instance = null;
    }

    /**
     * Depth-first search for a TextView whose text is exactly this; a match counts only if isShown
     * holds (it and its ancestors visible and attached), and a match that is not shown returns
     * false at once.
     */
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

    /** The game activity as the start launches it, past the MiMo SDK's start, with a MiMo queue that answers an ad. */
    private GameActivity startGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, start).setup();
        // Moves the main looper past the platform's start delay, so the start has finished before
        // the queue is installed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MiMoNewSdk.INIT_MILLIS + 100));
        AdTestSupport.serve();
        return controller.get();
    }

    @Test
    public void eachPositionsTemplateShowsTheLoadedAdRegistersItsClicksAndCloses() throws Exception {
        GameActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        Placeholder dispatcher = Placeholder.getInstance();

        // Positions msg1, msg2, msg4, msg6 and msg7 are each loaded, shown, checked and closed in
        // turn.
        for (int template : new int[]{1, 2, 4, 6, 7}) {
            String name = "msg" + template;
            AdTracker ad = manager.request(name);
            // The number in the position's name is the template it uses.
            assertEquals(template, ad.getTemplate());
            dispatcher.nativeRouter.loadAd(ad);
            // The answer and the ad's data arrive on the ad code's own threads; half a second of
            // real time, idling the looper every 20 ms, lets them land.
            AdTestSupport.runFor(500, 20);

            // Both the game's show entry point and the router's show are called, and together they
            // must add exactly one view.
            game.showMsgAD("", name);
            dispatcher.nativeRouter.showAdWithPlacement(ad, manager.container(name, null));
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one new child, placed right after the views that were there before.
            assertEquals(name, before + 1, content.getChildCount());
            View view = content.getChildAt(before);
            assertTrue(name, ad.reports.contains("shown"));
            // the data's layout callback registered the template's click views
            assertEquals(name, ad.getId(), BaseRequestTask.eventIds().currentIndex);
            if (template == 1) {
                // the place's keys and the loaded image's size keys are all hidden (""): the image's height places it
                FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) view.getLayoutParams();
                // With the served 64 by 36 image, both margins equal its height, 36.
                assertEquals(36, place.leftMargin);
                assertEquals(36, place.topMargin);
            } else if (template == 6) {
                assertTrue(shows(view, "Brand"));
            }

            // Closing through both the game and the router must leave the content as it was before
            // the show.
            game.closeMSGAD(name);
            dispatcher.nativeRouter.closeAd(ad);
            assertEquals(name, before, content.getChildCount());
            assertTrue(name, ad.reports.contains("released"));
        }
    }
    @Test
    public void aSecondShowOfAnOpenAdKeepsOneViewAndItsAdUntilClosed() throws Exception {
        GameActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        Placeholder dispatcher = Placeholder.getInstance();
        AdTracker ad = manager.request("msg6");
        dispatcher.nativeRouter.loadAd(ad);
        AdTestSupport.runFor(500, 20);

        dispatcher.nativeRouter.showAdWithPlacement(ad, manager.container("msg6", null));
        // A second show of the same open ad must neither add a second view nor release the first.
        dispatcher.nativeRouter.showAdWithPlacement(ad, manager.container("msg6", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, content.getChildCount());
        assertTrue(shows(content.getChildAt(before), "Brand"));
        assertTrue(!ad.reports.contains("released"));

        dispatcher.nativeRouter.closeAd(ad);
        assertEquals(before, content.getChildCount());
        assertTrue(ad.reports.contains("released"));
    }

    @Test
    public void template7WhosePlaceReachesBelowTheScreenIsCutToTheScreensHeight() throws Exception {
        GameActivity game = startGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        int screen = game.getResources().getDisplayMetrics().heightPixels;
        // The one setting is used as the top margin, the width and the height, so at two thirds of
        // the screen the height would reach past the bottom: on a 1200-pixel screen top is 800,
        // and 800 + 800 > 1200.
        int top = screen * 2 / 3;
        Placeholder dispatcher = Placeholder.getInstance();
        AdTracker ad = manager.request("msg7");
        dispatcher.nativeRouter.loadAd(ad);
        AdTestSupport.runFor(500, 20);
        // the place and size keys are hidden (""): one setting is the top margin, the width and the height
        ad.putSetting("", String.valueOf(top));

        dispatcher.nativeRouter.showAdWithPlacement(ad, manager.container("msg7", null));
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) content.getChildAt(content.getChildCount() - 1).getLayoutParams();
        assertEquals(top, place.topMargin);
        // The height is cut to the space below the top (1200 − 800 = 400 in that example), while
        // the width keeps the setting's value.
        assertEquals(screen - top, place.height);
        assertEquals(top, place.width);
    }
}
