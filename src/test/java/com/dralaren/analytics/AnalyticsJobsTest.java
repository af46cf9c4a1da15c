package com.dralaren.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import ad.mediation.adapter.StatsReporter;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dorvebex.GameActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.xiaomi.ad.common.onetrack.OneTrackHelper;
import com.y.analytics.AnalyticsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.cache.store.clock.util.PreferenceStore2;
import app.network.request.AnalyticsHelper;

/**
 * The four analytics jobs, from the game's calls on GameActivity (launched as the driver launches it) to the
 * plugins: the Umeng replacement and OneTrack (reached through StatsAgent and the fenlevo reporter).
 * The dispatcher reads its plugin list under a hidden element name, so it loads none in this build; the tests
 * put the Umeng plugin in its list as that list names it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    /** OneTrack's entry as the app reaches it; records what it is handed. */
    static class OneTrackRecorder extends OneTrackHelper {
        final List<String> events = new ArrayList<>();
        final List<Map<String, Object>> props = new ArrayList<>();

        @Override
        public void track(String event, Map<String, Object> properties) {
            events.add(event);
            props.add(properties);
        }
    }

    private final OneTrackRecorder oneTrack = new OneTrackRecorder();
    private final AnalyticsHelper umeng = new AnalyticsAdapter();
    private OneTrackHelper heldOneTrack;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    /** The dispatcher's plugin list (its setting's name is hidden, so the tests put plugins in it). */
    @SuppressWarnings("unchecked")
    public static List<AnalyticsHelper> plugins() throws Exception {
        Field field = EventTracker.class.getDeclaredField("listeners");
        field.setAccessible(true);
        return (List<AnalyticsHelper>) field.get(EventTracker.getInstance());
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
        heldOneTrack = OneTrackHelper.instance;
        OneTrackHelper.instance = oneTrack;
        plugins().add(umeng);
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
    }

    @After
    public void tearDown() throws Exception {
        plugins().remove(umeng);
        OneTrackHelper.instance = heldOneTrack;
        controller.pause().stop().destroy();
    }

    @Test
    public void gameEventReachesTheDispatcherAndEachPlugin() {
        game.TJCustomEvent("level_up");
        game.TJCustomEvent("buy", "sword");

        assertEquals("onEventObject", MobclickAgent.calls.get(0).get(0));
        assertEquals("level_up", MobclickAgent.calls.get(0).get(1));
        assertEquals(Arrays.asList("level_up", "buy"), oneTrack.events);

        List<Object> buy = MobclickAgent.calls.get(1);
        assertEquals("buy", buy.get(1));
        assertEquals("sword", ((Map<?, ?>) buy.get(2)).get("buy"));
        assertEquals("sword", oneTrack.props.get(1).get("buy"));
    }

    @Test
    public void pageSignInPayAndLevelEventsReachThePlugins() {
        game.onPageStart("shop");
        game.onPageEnd("shop");
        game.TJProfileSignIn("uid42", "wx");
        game.TJProfileSignOff();
        game.TJPay(6.0, 60.0, 3);
        game.startLevel("3");
        game.failLevel("3", "boss");

        assertEquals(Arrays.asList(
                Arrays.asList("onPageStart", "shop"),
                Arrays.asList("onPageEnd", "shop"),
                Arrays.asList("onProfileSignIn", "wx", "uid42"),
                Arrays.asList("onProfileSignOff")), MobclickAgent.calls);
        // The pay source goes to Umeng as its pay type (1..29 → 21..49).
        assertEquals(Arrays.asList(
                Arrays.asList("pay", 6.0, 60.0, 23),
                Arrays.asList("startLevel", "3"),
                Arrays.asList("failLevel", "3")), UMGameAgent.calls);
        // Level events are key behaviours too: their names are a hidden prefix and the level.
        assertEquals(Arrays.asList("3", "3"), oneTrack.events);
    }

    @Test
    public void adEventStatisticsRaiseTheirAlarmThroughBothReports() {
        StatsReporter stats = new StatsReporter();
        for (int i = 0; i < 19; i++) {
            stats.recordOutcome("x");
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
        assertTrue(oneTrack.events.isEmpty());

        stats.recordOutcome("x");
        // The 20th try: once in the ad SDK's own report, once through the dispatcher (and its Umeng plugin).
        assertEquals(2, oneTrack.events.size());
        assertEquals("onEventObject", MobclickAgent.calls.get(0).get(0));
    }

    @Test
    public void firstLaunchEventIsSentOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore2.remove(HexDecryptUtils.decrypt(new byte[]{}, 78)); // a fresh install

        EventTracker first = new EventTracker();
        first.init(app);
        assertEquals(2, oneTrack.events.size()); // the first-launch event and the start event
        first.init(app);
        assertEquals(2, oneTrack.events.size());

        new EventTracker().init(app); // the next start
        assertEquals(3, oneTrack.events.size());
        assertEquals(1, PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 78), 0));
    }
}
