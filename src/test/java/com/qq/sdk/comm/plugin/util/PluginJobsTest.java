/*
 * Robolectric tests that call the ad plugin's helpers directly: start-up from a settings object,
 * crash handling, event reporting with a loopback HTTP server, ad response parsing and eligibility
 * checks, file and preference helpers, and a rate limiter. ReportManager.savedItems and the
 * JVM-wide default uncaught exception handler are static, so they outlive a single test; setUp
 * clears the saved items and tearDown restores the handler that was in force before. Most tests
 * first initialise GlobalContext with the test application and an empty JSON object before calling
 * into the plugin.
 */
package com.qq.sdk.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.PlacementInfo;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.LimitStatusInfo;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The Tencent ad plugin's jobs, one test each. The plugin's setting, file and JSON names are hidden; in this
 * build each reads as the same value, HIDDEN (what the decrypt call gives for an empty array), so the test
 * data uses that name.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {

    private static final String HIDDEN = HexDecryptUtils.decrypt(new byte[]{}, 0);

    private Application app;
    /**
     * The default handler seen before the test. The start-up and crash tests install their own,
     * and the next test would inherit it if tearDown did not put this one back.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // Locked on the list itself, as savedItem does, while the static list is emptied between
        // tests.
        synchronized (ReportManager.savedItems) {
            ReportManager.savedItems.clear();
        }
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    /**
     * Returns the first saved report whose eventId equals the one given, or null if there is none.
     * optInt gives 0 for a missing eventId, so an item without one can only match 0.
     */
    private static JSONObject savedItem(int eventId) {
        synchronized (ReportManager.savedItems) {
            for (JSONObject item : ReportManager.savedItems) {
                if (item.optInt("eventId") == eventId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * RandomAccessFile.setLength creates the file, or resizes an existing one, to the given length
     * without writing data. The modification time is then moved back by ageMillis, so code that
     * judges files by age sees this one as that old.
     */
    private static File cacheFile(File dir, String name, long length, long ageMillis) throws IOException {
        File file = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(length);
        raf.close();
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    @Test
    public void startUpAppliesTheSettingsTurnsTheHooksOnTrimsTheCacheAndSetsTheCrashHandler() throws Exception {
        // Uses the internal cache directory when the application has no external cache directory.
        File root = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        // One file of 1 MiB aged two hours and one of 1 KiB aged zero; after start-up only the old
        // one is expected to be gone.
        File old = cacheFile(root, "old.bin", 1 << 20, TimeUnit.HOURS.toMillis(2));
        File fresh = cacheFile(root, "fresh.bin", 1024, 0);
        // lifecycle tracker on, crash handler on, cache limit 1 MB, files expire after 1 h
        JSONObject settings = new JSONObject().put(HIDDEN, 1);

        SdkInitializer.initWithConfig(app, settings);
        // The activity is built after start-up, so the lifecycle and foreground state checked
        // below belong to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(ForegroundMonitor.getInstance().isForeground());
        // The state stored for this activity, keyed by its task id and then its hash code, is 3
        // once the activity has been set up through create, start and resume.
        assertEquals(Integer.valueOf(3), ActivityLifecycleTracker.getInstance().taskActivityStates
                .get(activity.getTaskId()).get(activity.hashCode()));
        // Polls every 50 ms until the old file is gone and the default handler differs from the
        // saved one, or until 10 seconds pass; the assertions after it then show which of the two
        // did not happen.
        long end = System.currentTimeMillis() + 10000;
        while ((old.exists() || Thread.getDefaultUncaughtExceptionHandler() == handlerBefore)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertNotSame(handlerBefore, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void aCrashIsHandedToThePreviousHandlerAndCounted() throws Exception {
        GlobalContext.getInstance().init(app, new JSONObject());
        final Throwable[] seen = new Throwable[1];
        // A recording handler is installed before CrashReporter.init, so the test can check that
        // the crash is passed on to it unchanged.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                seen[0] = e;
            }
        });
        CrashReporter.lastCrashTime = System.currentTimeMillis();
        CrashReporter.init();

        RuntimeException crash = new RuntimeException("crash");
        // Calls the current default handler directly on the test thread instead of throwing, so
        // the test thread keeps running and can check the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, seen[0]);
        // After one crash the count stored under HIDDEN in the preferences named HIDDEN reads 1;
        // the default 0 is what would be read if nothing had been written.
        assertEquals(1, app.getSharedPreferences(HIDDEN, 0).getInt(HIDDEN, 0));
    }

    @Test
    public void adEventsAreSavedForTheReportLoopAndTrackingPingsReachTheNetwork() throws Exception {
        GlobalContext.getInstance().init(app, new JSONObject());
        // Capacity 4; add throws IllegalStateException once the queue is full, so the handler can
        // take up to four requests.
        final BlockingQueue<String> pings = new ArrayBlockingQueue<>(4);
        // Port 0 makes the system choose a free port, and a backlog of 0 uses the system default;
        // the chosen port is read back below to build the tracking URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                pings.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
                // Status 204 with a response length of -1 sends no body, and close ends the
                // exchange.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            ReportListener listener = new ReportListener().setPosId("pos-1");
            AdReporter.reportLoadStart(listener);
            AdReporter.reportInterstitialFailure(AdType.UNIFIED_INTERSTITIAL, false, listener, 5004, new Exception("no fill"));
            AdItem item = new AdItem();
            item.reportUrl = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/track?id=1";
            ReportUtil.reportByItem(item);

            // The load-start event is saved under id 1401007 with code 1001 and the listener's
            // position id; the interstitial failure is saved under 1031008 with the 5004 code
            // passed in.
            assertEquals(1001, savedItem(1401007).getInt("code"));
            assertEquals("pos-1", savedItem(1401007).getString("posId"));
            assertEquals(5004, savedItem(1031008).getInt("code"));
            // poll waits up to 5 seconds and returns null on timeout, so a ping that never arrives
            // shows up as a failed comparison, not a hang.
            assertEquals("GET /track?id=1", pings.poll(5, TimeUnit.SECONDS));
            // One LoopTask pass empties the saved items, so the saved events are taken off the
            // list by that pass.
            new LoopTask().run();
            assertTrue(ReportManager.savedItems.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void anAdResponseIsParsedIntoAdInfoAndTheEligibilityChecksApply() throws Exception {
        GlobalContext.getInstance().init(app, new JSONObject());
        JSONArray ads = new JSONArray().put(new JSONObject().put(HIDDEN, "ad-1"));
        // The response nests a position object keyed "pos-1" inside an object under HIDDEN, and
        // the ad array sits under HIDDEN inside that; reusing the one key at each level is what
        // the parser is given.
        JSONObject response = new JSONObject().put(HIDDEN, new JSONObject().put("pos-1", new JSONObject().put(HIDDEN, ads)));
        ReportListener listener = new ReportListener().setPosId("pos-1");
        PlacementInfo placement = new PlacementInfo();
        placement.posId = "pos-1";
        placement.adType = AdType.UNIFIED_BANNER;

        Pair<JSONArray, Pair<Integer, Integer>> parsed = PluginAdUtil.parsePositionArray(response, "pos-1", listener, true);
        List<JSONObject> kept = PluginAdUtil.filterAdObjects(parsed.first, placement, "trace-1");
        AdInfo info = AdInfoUtil.parseAdInfo(kept.get(0));
        // A response whose only entry is the number 3 under HIDDEN yields a null array and the
        // code pair (5004, 2001), while the well-formed response gives (2000, 2000).
        Pair<JSONArray, Pair<Integer, Integer>> failed = PluginAdUtil.parsePositionArray(new JSONObject().put(HIDDEN, 3), "pos-1", listener, true);

        assertEquals(Pair.create(2000, 2000), parsed.second);
        assertEquals(1, kept.size());
        assertEquals("ad-1", info.id);
        assertNull(failed.first);
        assertEquals(Pair.create(5004, 2001), failed.second);

        AdItem item = new AdItem();
        item.posId = "pos-1";
        item.adInfo = info;
        // The parsed item fails the checks with no limit status and with an empty one, and passes
        // once the limit status names the host's own package.
        assertFalse(ChecksRegistry.passesAll(item));
        item.limitStatusInfo = new LimitStatusInfo();
        assertFalse(ChecksRegistry.passesAll(item));
        item.limitStatusInfo.packageName = app.getPackageName();
        assertTrue(ChecksRegistry.passesAll(item));
    }

    @Test
    public void fileAndPreferenceHelpersAndDeviceFactsGiveTheirResults() throws Exception {
        GlobalContext.getInstance().init(app, new JSONObject());
        File source = new File(app.getCacheDir(), "a.txt");
        // The parent directory new-dir does not exist yet, so moveFile has to create it for the
        // move to succeed.
        File target = new File(app.getCacheDir(), "new-dir/b.txt");
        FileUtils.writeString(source, "hello");

        assertTrue(FileUtils.moveFile(source, target));
        assertFalse(source.exists());
        assertEquals("hello", FileUtils.readFileToString(target));
        // The folder holds only the moved file, and "hello" is 5 bytes in any ASCII-compatible
        // encoding, so the size is 5.
        assertEquals(5, FileUtils.getFolderSize(target.getParentFile()));

        PreferenceStore.putStringPref("channel", "c-1");
        assertEquals("c-1", PreferenceStore.getStringPref("channel", null));

        // Full width with automatic height gives a pair of the screen width in dp and 0.
        int screenDp = ScreenUtil.pxToDp(app, ScreenUtil.getScreenWidth(app));
        assertEquals(Pair.create(screenDp, 0), AdSizeUtil.calculateAdSize(new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), app));
        assertTrue(AppUtil.isHostPackage(app));
    }

    @Test
    public void aDrainedRateLimiterRecoversFromRequestsCloserThanOneTokensRefill() {
        RateLimiter limiter = new RateLimiter(2);
        limiter.tryAcquire();
        assertFalse(limiter.tryAcquire());
        assertFalse(limiter.tryAcquire());
        assertTrue(limiter.tryAcquire());
        boolean dropped = true;
        // Each pass sets the clock 20 seconds past the current uptime before trying. dropped stays
        // true only if all three tries succeed, so assertFalse passes when at least one of them is
        // refused.
        for (int i = 0; i < 3; i++) {
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 20_000);
            dropped &= limiter.tryAcquire();
        }
        assertFalse(dropped);
    }
}
