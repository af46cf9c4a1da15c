package ad.sdk.base.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvebex.GameActivity;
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

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.feed.loader.MiMoSdkManager;
import ad.feed.loader.Placeholder;
import ad.mediation.core.adapter.AdApplication;
import ad.sdk.core.tracker.AdTracker;
import app.sdk.bridge.ArticleInfo;

/**
 * The ad jobs, from the game activity as the start launches it. The dispatcher routes a request by its ad type's
 * name, and those names are hidden (""): a load, open or close of a banner, interstitial, reward video or native
 * ad stops at its type switch. Those tests go on from the handler the switch would pick, with the request and the
 * container the ad manager made.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<ArticleInfo> results = new ArrayList<>();
    private final AdManager manager = AdManager.getInstance();
    private PrintStream stdout;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        // a new process: no dispatcher and no started platform yet
        Placeholder.slotId = null;
        Field sdk = MiMoSdkManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        EventBus.getDefault().unregister(this);
        if (controller != null && !game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Subscribe
    public void onAdEvent(ArticleInfo info) {
        results.add(info);
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, start).setup();
        game = controller.get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Placeholder dispatcher() {
        return Placeholder.getPlaceholder();
    }

    private ArticleInfo last() {
        return results.get(results.size() - 1);
    }

    private void click(int id) {
        assertTrue(game.findViewById(id).performClick());
    }

    @Test
    public void bannerShowsAtTheBottomAnswersItsHeightAndCloses() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        game.openAd("banner");
        AdTracker banner = manager.request("banner");
        dispatcher().adData.scheduleLoad(banner, manager.container("banner", null));
        idle(100);

        View ad = game.findViewById(android.R.id.button1);
        View container = (View) ad.getParent().getParent();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(ad.getWidth() > 0);
        assertEquals(ad.getWidth() * 54 / 360, game.getBannerHeight("banner"));
        assertEquals(0, last().getRank());
        assertEquals("banner", last().getTitle());

        game.closeAd("banner");
        dispatcher().adData.replaceTracker(banner);
        assertNull(game.findViewById(android.R.id.button1));
        assertEquals(0, game.getBannerHeight("banner"));
    }

    @Test
    public void interstitialIsReadyShowsAndItsCloseReachesTheGame() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTracker ad = manager.request("interstitial");
        assertFalse(game.isAdReady("interstitial"));
        dispatcher().adLoadedCallback.load(ad);
        idle(100);
        assertTrue(game.isAdReady("interstitial"));

        game.openAd("interstitial");
        dispatcher().adLoadedCallback.showAd(ad, manager.container("interstitial", null));
        idle(600);
        assertEquals("Interstitial ad", ((TextView) game.findViewById(android.R.id.button1)).getText());
        assertTrue(results.isEmpty());

        click(android.R.id.closeButton);
        assertNull(game.findViewById(android.R.id.button1));
        assertEquals(3, last().getIndex());
        assertEquals(0, last().getRank());
        assertTrue(out.toString().contains("{"));
    }

    @Test
    public void rewardVideoRewardsOnlyWhenWatchedThrough() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTracker early = manager.request("video");
        dispatcher().reshowMessageTask.loadAd(early);
        idle(100);
        game.openAd("video");
        dispatcher().reshowMessageTask.showAd(early, manager.container("video", null));
        idle(1000);
        click(android.R.id.closeButton);
        assertEquals(1, last().getRank());

        AdTracker watched = manager.request("video");
        dispatcher().reshowMessageTask.loadAd(watched);
        idle(100);
        game.openAd("video");
        dispatcher().reshowMessageTask.showAd(watched, manager.container("video", null));
        idle(5000);
        click(android.R.id.closeButton);
        assertEquals(0, last().getRank());
        assertEquals("video", last().getTitle());
    }

    @Test
    public void messageAdShowsInItsTemplateReportsClicksAndCloses() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        AdTracker ad = manager.request("msg");
        dispatcher().adTracker.loadAd(ad);
        idle(100);
        // the placeholder's native ad has texts only: the ad views' media check (AbstractAppInitializer.showAd) fails its load
        assertFalse(game.isAdReady("msg"));

        game.showMsgAD("", "msg");
        dispatcher().adTracker.showAdWithPlacement(ad, manager.container("msg", null));
        // the config's template 0
        assertEquals("Native ad msg-slot", ((TextView) game.findViewById(R.id.title_text)).getText());
        assertEquals(0, last().getRank());
        click(R.id.ad_action);
        assertEquals(0, last().getIndex());

        game.closeMSGAD("msg");
        dispatcher().adTracker.closeAd(ad);
        assertNull(game.findViewById(R.id.title_text));
    }

    @Test
    public void splashOpensThroughTheAdapterAndClosesWithSuccess() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        game.openAd("splash");
        idle(100);
        assertEquals("Splash ad", ((TextView) game.findViewById(android.R.id.button1)).getText());
        click(android.R.id.button1);
        assertEquals(0, last().getIndex());

        click(android.R.id.closeButton);
        assertNull(game.findViewById(android.R.id.button1));
        assertEquals(3, last().getIndex());
        assertEquals(0, last().getRank());
    }

    @Test
    public void requestsBeforeTheStartAreQueuedAndServedAfterIt() {
        launch();
        game.openAd("splash");
        assertEquals(5, dispatcher().notchEnabled.size());
        assertNull(game.findViewById(R.id.title_text));

        idle(MiMoSdkManagerStart.MILLIS);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        assertTrue(dispatcher().notchEnabled.isEmpty());
        // queued before the start, the splash goes the way of the request that started it (no slot): the native one
        assertEquals("Native ad splash-slot", ((TextView) game.findViewById(R.id.title_text)).getText());
        // its load has failed the media check first (texts only), and the game was told
        assertEquals(1, last().getRank());
    }

    @Test
    public void unknownPositionIsNotReadyAndItsOpenFails() {
        launch();
        idle(MiMoSdkManagerStart.MILLIS);
        assertFalse(game.isAdReady("nosuch"));
        assertFalse(game.isAdTypeExist("nosuch"));
        assertTrue(game.isAdTypeExist("banner"));
        game.openAd("nosuch");
        assertEquals("nosuch", last().getTitle());
        assertEquals(3, last().getIndex());
        assertEquals(1, last().getRank());
    }

    @Test
    public void failedStartKeepsTheQueueAndIsTriedAgain() {
        Placeholder dispatcher = dispatcher();
        AdTracker ad = new AdTracker(new HashMap<>());
        dispatcher.onEvent("");
        dispatcher.showAdInternal(ad);
        idle(MiMoSdkManagerStart.MILLIS);
        assertFalse(MiMoSdkManager.getInstance().isInitialized());
        assertEquals(1, dispatcher.notchEnabled.size());

        dispatcher.onEvent("app");
        idle(MiMoSdkManagerStart.MILLIS);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        assertTrue(dispatcher.notchEnabled.isEmpty());
    }

    @Test
    public void adapterBaseDelaysALoadOnce() {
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
        ad.setListener(manager);
        ad.open();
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
        static final long MILLIS = com.xiaomi.ad.mediation.mimonew.MiMoNewSdk.INIT_MILLIS + 100;
    }
}
