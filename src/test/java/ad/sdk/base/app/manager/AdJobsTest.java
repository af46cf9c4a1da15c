/*
 * Drives the ad jobs end to end under Robolectric. Most tests launch the game activity and idle
 * the main looper past the mediation start. They then call the game's ad methods and the
 * dispatcher's handlers, and check the ArticleInfo events that onAdEvent collects from EventBus
 * along with the thread each one came on. In these checks rank 0 is success and 1 is failure, and
 * index 0 follows a click while 3 follows a close or a failed open. tearDown undoes the shared
 * state that a test can change: the output capture, the bus subscription, the request queue
 * override and the window property.
 */
package ad.sdk.base.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvebex.GameActivity;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.jh.cjwqjh.mi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.feed.loader.MiMoSdkManager;
import ad.feed.loader.Placeholder;
import ad.mediation.adapter.StatsReporter;
import ad.mediation.core.adapter.AdApplication;
import ad.sdk.core.tracker.AdTracker;
import app.sdk.bridge.ArticleInfo;
import app2.ads.sdk.internal.core.common.model.AdError;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController;
import adsdk.core.base.common.internal.data.cache.AdTestSupport;

/**
 * The ad jobs, from the game activity as the start launches it. The dispatcher routes a request by its ad type's
 * name, and those names are hidden (""): a load, open or close of a banner, interstitial, reward video or native
 * ad stops at its type switch. Those tests go on from the handler the switch would pick, with the request and the
 * container the ad manager made. The handlers' loads go through the mediation stand-ins to the MiMo code, whose
 * request stops at hidden strings before it leaves: past that, a test's MiMo request queue answers with an ad record.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Holds whatever the code prints to System.out during a test, and the interstitial test reads
     * it back.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<ArticleInfo> results = new ArrayList<>();
    /**
     * Kept in step with results, one entry per event, so a test can check which thread each event
     * was delivered on.
     */
    private final List<Thread> threads = new ArrayList<>();
    private final AdManager manager = AdManager.getInstance();
    private PrintStream stdout;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.newProcess();
        stdout = System.out;
        // Autoflush is on, so printed text reaches the buffer without an explicit flush.
        System.setOut(new PrintStream(out, true));
        // From here on, onAdEvent receives each ArticleInfo posted on the default bus, and
        // tearDown unregisters so that a finished test's instance stops receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        EventBus.getDefault().unregister(this);
        // A test that never launched leaves controller null, and a game that already finished is
        // not driven through the lifecycle a second time.
        if (controller != null && !game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Removes the request queue override that one test installs, so that it can't answer the
        // requests of later tests.
        BannerAdController.instance = null;
        // Two tests set this property, and clearing it keeps the others from running with windows
        // marked visible.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Subscribe
    public void onAdEvent(ArticleInfo info) {
        // EventBus's default posting mode calls this on the thread that posted, so the recorded
        // thread shows where the code delivered the event.
        results.add(info);
        threads.add(Thread.currentThread());
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launch intent, so the game starts as the launcher would start it.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the game is on screen
        // when launch returns.
        controller = Robolectric.buildActivity(GameActivity.class, start).setup();
        game = controller.get();
    }

    private static void idle(long millis) {
        // Runs the main looper's tasks that fall due within this much simulated time, and does not
        // wait for work on other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Placeholder dispatcher() {
        return Placeholder.getInstance();
    }

    private ArticleInfo last() {
        // Throws when no event has come yet, which fails the test at that point.
        return results.get(results.size() - 1);
    }

    private void click(int id) {
        // performClick returns true only when a click listener handled the click, so this also
        // checks that one is set.
        assertTrue(game.findViewById(id).performClick());
    }

    @Test
    public void aLoadStopsAtTheMiMoRequestAndTheGameIsTold() throws Exception {
        launch();
        // Waits for the start to finish, so the request runs at once instead of waiting in the
        // pending queue.
        idle(MiMoSdkManagerStart.MILLIS);
        game.openAd("banner");
        AdTracker banner = manager.request("banner");
        // Calls the banner handler directly with the manager's tracker and container.
        dispatcher().bannerHandler.scheduleLoad(banner, manager.container("banner", null));
        // Nothing answers the request here, so the game hears a failure (rank 1) titled with the
        // position's name.
        AdTestSupport.runFor(1500, 20);
        assertEquals("banner", last().getTitle());
        assertEquals(1, last().getRank());
    }

    @Test
    public void aFailedMiMoLoadTellsTheGameOnceOnTheMainThread() throws Exception {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        // the MiMo request queue fails the request twice, on its own thread
        BannerAdController.instance = new BannerAdController() {
            @Override
            public void load(app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request) {
                new Thread(() -> {
                    request.callback.onFailed(new AdError(MimoAdError.ERROR_2001));
                    request.callback.onFailed(new AdError(MimoAdError.ERROR_3000));
                }).start();
            }
        };
        // The count before the open, and the last check expects exactly one more.
        int failures = StatsReporter.getInstance().tryCount;
        ViewGroup content = game.findViewById(android.R.id.content);
        // The splash adds a container to the content view, and after the failure the child count
        // must be back to this number.
        int before = content.getChildCount();
        game.openAd("splash");
        AdTestSupport.runFor(500, 20);
        assertEquals(1, results.size());
        assertEquals(1, last().getRank());
        // The note carries the message of the first error, so the second failure was dropped.
        assertEquals(MimoAdError.ERROR_2001.ERROR_MSG, last().getNote());
        // A single entry, the main thread, so the event came once and not on the worker that
        // failed the load.
        assertEquals(List.of(Looper.getMainLooper().getThread()), threads);
        // the splash's container is gone, and the failure is counted
        assertEquals(before, content.getChildCount());
        assertEquals(failures + 1, StatsReporter.getInstance().tryCount);
    }

    @Test
    public void bannerShowsAtTheBottomAnswersItsHeightAndCloses() throws Exception {
        // Set before launch, so the activity's window counts as visible while the banner is laid
        // out; tearDown clears it.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        // Unlike the first test, this request is answered with an ad, so the load succeeds.
        AdTestSupport.serve();
        game.openAd("banner");
        AdTracker banner = manager.request("banner");
        dispatcher().bannerHandler.scheduleLoad(banner, manager.container("banner", null));
        AdTestSupport.runFor(2500, 20);

        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner's container is the last child added to the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // The container sits at the bottom of the screen and is centred horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // the MiMo banner's view: its image and close
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        assertTrue(ad.getChildAt(0) instanceof ImageView);
        // The height the game reads back is the laid-out height of the ad view itself, not of its
        // container.
        assertEquals(ad.getHeight(), game.getBannerHeight("banner"));
        assertEquals(0, last().getRank());
        assertEquals("banner", last().getTitle());
        // Clicking the ad's image counts as the ad's click, which shows as index 0.
        assertTrue(ad.getChildAt(0).performClick());
        AdTestSupport.runFor(100, 20);
        assertEquals(0, last().getIndex());

        game.closeAd("banner");
        // After the close, replacing the tracker makes the game report a banner height of 0.
        dispatcher().bannerHandler.replaceTracker(banner);
        assertEquals(0, game.getBannerHeight("banner"));
    }

    @Test
    public void interstitialIsReadyShowsAndItsCloseReachesTheGame() throws Exception {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTestSupport.serve();
        AdTracker ad = manager.request("interstitial");
        // The interstitial is not ready before the load and is ready once the answered load has
        // run.
        assertFalse(game.isAdReady("interstitial"));
        dispatcher().fullScreenHandler.load(ad);
        AdTestSupport.runFor(500, 20);
        assertTrue(game.isAdReady("interstitial"));

        game.openAd("interstitial");
        dispatcher().fullScreenHandler.showAd(ad, manager.container("interstitial", null));
        AdTestSupport.runFor(600, 20);
        // the MiMo interstitial's screen
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Showing the interstitial posts no event, and the first event comes with the dismiss.
        assertTrue(results.isEmpty());

        shown.dismiss();
        idle(100);
        // Index 3 with rank 0 is a successful close.
        assertEquals(3, last().getIndex());
        assertEquals(0, last().getRank());
        // The captured output holds at least one brace, so the code printed structured text
        // somewhere along this flow.
        assertTrue(out.toString().contains("{"));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenWatchedThrough() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        // Closing one second into the video counts as not watched through, so the game hears rank
        // 1.
        AdTracker early = manager.request("video");
        dispatcher().rewardVideoHandler.loadAd(early);
        idle(100);
        game.openAd("video");
        dispatcher().rewardVideoHandler.showAd(early, manager.container("video", null));
        idle(1000);
        click(android.R.id.closeButton);
        assertEquals(1, last().getRank());

        AdTracker watched = manager.request("video");
        dispatcher().rewardVideoHandler.loadAd(watched);
        idle(100);
        game.openAd("video");
        dispatcher().rewardVideoHandler.showAd(watched, manager.container("video", null));
        // Five seconds lets the video run through, so the close that follows is reported with rank
        // 0 and the position's title.
        idle(5000);
        click(android.R.id.closeButton);
        assertEquals(0, last().getRank());
        assertEquals("video", last().getTitle());
    }

    @Test
    public void messageAdShowsInItsTemplateReportsClicksAndCloses() throws Exception {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTestSupport.serve();
        AdTracker ad = manager.request("msg");
        dispatcher().nativeRouter.loadAd(ad);
        AdTestSupport.runFor(500, 20);
        assertTrue(game.isAdReady("msg"));
        // The native data is JSON text that holds the ad's title.
        assertTrue(game.getNativeData("msg").contains("\"title\":\"Brand\""));

        game.showMsgAD("", "msg");
        // After this show, the template's views exist in the game's view tree under their ids.
        dispatcher().nativeRouter.showAdWithPlacement(ad, manager.container("msg", null));
        // the position's template 0, with the ad's texts and its image
        assertEquals("Brand", ((TextView) game.findViewById(R.id.title_text)).getText());
        assertEquals("Summary", ((TextView) game.findViewById(R.id.ad_desc)).getText());
        assertEquals("Install", ((TextView) game.findViewById(R.id.ad_action)).getText());
        assertNotNull(((ImageView) game.findViewById(R.id.ad_image)).getDrawable());
        assertEquals(0, last().getRank());
        click(R.id.ad_action);
        assertEquals(0, last().getIndex());

        game.closeMSGAD("msg");
        dispatcher().nativeRouter.closeAd(ad);
        // After the close the template's views are gone, so the lookup finds nothing.
        assertNull(game.findViewById(R.id.title_text));
    }

    @Test
    public void splashOpensThroughTheAdapterAndClosesWithSuccess() throws Exception {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTestSupport.serve();
        ViewGroup content = game.findViewById(android.R.id.content);
        int before = content.getChildCount();
        game.openAd("splash");
        AdTestSupport.runFor(1500, 20);
        // the MiMo splash's view (in the splash's container): its image and its skip
        ViewGroup splash = (ViewGroup) ((ViewGroup) content.getChildAt(before)).getChildAt(0);
        assertTrue(splash.getChildAt(0).performClick());
        AdTestSupport.runFor(100, 20);
        assertEquals(0, last().getIndex());

        // The second child is the skip button, and clicking it closes the splash, removes its
        // container and reports index 3 with rank 0.
        assertTrue(splash.getChildAt(1).performClick());
        AdTestSupport.runFor(200, 20);
        assertEquals(before, content.getChildCount());
        assertEquals(3, last().getIndex());
        assertEquals(0, last().getRank());
    }

    @Test
    public void requestsBeforeTheStartAreQueuedAndServedAfterIt() throws Exception {
        AdTestSupport.serve();
        launch();
        game.openAd("splash");
        // Before the start has run, requests wait in the queue instead of running, and ten are
        // waiting at this point.
        assertEquals(10, dispatcher().pendingAds.size());
        assertNull(game.findViewById(R.id.title_text));

        idle(MiMoSdkManagerStart.MILLIS);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        // The start empties the queue by running what was waiting in it.
        assertTrue(dispatcher().pendingAds.isEmpty());
        AdTestSupport.runFor(500, 20);
        // queued before the start, the splash goes the way of the request that started it (no slot): the native one
        assertEquals("Brand", ((TextView) game.findViewById(R.id.title_text)).getText());
        assertEquals(0, last().getRank());
    }

    @Test
    public void unknownPositionIsNotReadyAndItsOpenFails() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        assertFalse(game.isAdReady("nosuch"));
        // An unknown position has no ad type, while a configured one such as banner does.
        assertFalse(game.isAdTypeExist("nosuch"));
        assertTrue(game.isAdTypeExist("banner"));
        game.openAd("nosuch");
        // Opening an unknown position fails at once, reporting its name with index 3 and rank 1.
        assertEquals("nosuch", last().getTitle());
        assertEquals(3, last().getIndex());
        assertEquals(1, last().getRank());
    }

    @Test
    public void failedStartKeepsTheQueueAndIsTriedAgain() {
        Placeholder dispatcher = dispatcher();
        AdTracker ad = new AdTracker(new HashMap<>());
        // This start leaves the SDK not initialized, and the load made after it waits in the
        // queue.
        dispatcher.startSdk("");
        dispatcher.loadAd(ad);
        idle(MiMoSdkManagerStart.MILLIS);
        assertFalse(MiMoSdkManager.getInstance().isInitialized());
        assertEquals(1, dispatcher.pendingAds.size());

        // A second start with an id succeeds and empties the queue that the failed start left
        // behind.
        dispatcher.startSdk("app");
        idle(MiMoSdkManagerStart.MILLIS);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        assertTrue(dispatcher.pendingAds.isEmpty());
    }

    @Test
    public void adapterBaseDelaysALoadOnce() {
        // checkAD does nothing here, so only the base class's delay and dispatch decide the
        // outcome.
        AdApplication base = new AdApplication() {
            @Override
            public String getName() {
                return "base";
            }

            @Override
            public void checkAD(AdTracker adData) {
            }
        };
        AdTracker ad = new AdTracker(new HashMap<>());
        // With the manager as listener, the tracker's outcome reaches onAdEvent.
        ad.setListener(manager);
        ad.open();
        // With a setting of 1, no event is there at 900 ms and one is there by 1100 ms, so the
        // delay is one second and runs once.
        base.setDelayLoadAdTime(1);
        base.loadAD(ad);
        idle(900);
        assertTrue(results.isEmpty());
        idle(200);
        // dispatched: its type is not one the base knows, so it fails
        assertEquals(1, results.size());
        assertEquals(1, last().getRank());
    }

    /** The mediation SDK's start takes this long (its stand-in answers after a second). */
    private static final class MiMoSdkManagerStart {
        /**
         * 100 ms past the start time, so idling this long runs the start's answer.
         */
        static final long MILLIS = com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.INIT_MILLIS + 100;
    }
}
