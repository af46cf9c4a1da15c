/*
 * Drives the game bridge methods on a GameActivity built from the app's own launch intent, then
 * checks what each call reaches. Analytics calls go to a recording plugin, and pay-server requests
 * show up in the SdkBridge log tag and on stdout. XML config is fetched from a local HTTP server,
 * and the sign-in uid must stay the same across calls. The game's answers are read from
 * System.out, which each test redirects into a buffer before launch and restores afterwards.
 * Background work is awaited by idling the main looper or by waiting on an empty job queued on the
 * config fetcher.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorvebex.GameActivity;
import com.dralaren.analytics.AnalyticsJobsTest;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.y.analytics.AnalyticsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.ads.common.runtime.context.AppGlobals;

/** The game's reports, pay-server calls, config address and sign-in, from GameActivity as the driver launches it. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeJobsTest {
    /**
     * Everything printed to System.out during a test lands here; the game's answers arrive as
     * printed lines, which answers() parses from this buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    /** A plugin that writes down what the dispatcher hands it. */
    static class PluginRecorder extends AnalyticsAdapter {
        /**
         * Each callback appends one line in call order; maps are copied into TreeMaps so their
         * keys print sorted and the expected strings do not depend on HashMap order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void trackCommonParameter(Map<String, Object> params) {
            calls.add("common " + new TreeMap<>(params));
        }

        @Override
        public void trackCustomParameter(String title) {
            calls.add("custom " + title);
        }

        @Override
        public void pay(double money, double coin, int platform) {
            calls.add("pay " + money + " " + coin + " " + platform);
        }

        @Override
        public void event(Context context, String eventId, HashMap<String, String> params) {
            calls.add("event " + eventId + " " + new TreeMap<>(params));
        }
    }

    @Before
    public void launch() {
        stdout = System.out;
        // Redirected before the activity is built, so output printed during launch is captured
        // too; autoflush pushes each println into the buffer at once for polling.
        System.setOut(new PrintStream(out, true));
        Application app = RuntimeEnvironment.getApplication();
        // Building the activity from the package's real launch intent starts the game the way the
        // launcher would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        game = controller.get();
    }

    @After
    public void close() {
        System.setOut(stdout);
        // AppGlobals is a singleton, so its initializer is reset to null here to keep it from
        // carrying over into the next test.
        AppGlobals.getInstance().setInitializer(null);
        controller.pause().stop().destroy();
    }

    @Test
    public void reportsReachTheDispatcherThroughAPluginTheTestAdds() throws Exception {
        PluginRecorder plugin = new PluginRecorder();
        // The plugin is added to the dispatcher's shared list and removed in finally, so a failing
        // call cannot leave it attached for other tests.
        AnalyticsJobsTest.plugins().add(plugin);
        try {
            game.setCommonParameter("{\"level\":\"3\",\"vip\":1}");
            game.setTjParameter("{\"page\":\"shop\"}");
            game.TJPayCharge("order-1", 600, 60);
            game.reportBalance(120, 2);
        } finally {
            AnalyticsJobsTest.plugins().remove(plugin);
        }
        // Traced: the common JSON becomes a map with level=3 and vip=1, and the custom parameter
        // is passed as its raw JSON text. TJPayCharge(600, 60) arrives as pay 600.0 60.0 with
        // platform 0. reportBalance(120, 2) becomes event reportBalance with balance=120 and
        // type=2.
        assertEquals(Arrays.asList("common {level=3, vip=1}", "custom {\"page\":\"shop\"}", "pay 600.0 60.0 0",
                "event reportBalance {balance=120, type=2}"), plugin.calls);
    }

    @Test
    public void payServerCallsReachTheServerWithTheGamesArguments() {
        game.updateOrderState("order-7");
        game.getOrderData("app-3");
        game.getUnshippedOrderListInThread();
        // Idling the main looper runs the callbacks these calls posted, so the requests are logged
        // and printed before the log and the buffer are read.
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkBridge")) {
            log.append(item.msg).append('\n');
        }
        // The whole log is passed as the failure message, so a miss shows what was actually
        // logged.
        assertTrue(log.toString(), log.toString().contains("\"request\":\"updateOrderState\",\"args\":[\"order-7\"]"));
        assertTrue(log.toString(), log.toString().contains("\"request\":\"getOrderData\",\"args\":[\"app-3\"]"));
        // the unshipped orders reach the game as event 26: its code, then the server's answer
        assertTrue(out.toString(), out.toString().contains("  -1{\"code\":-1,\"msg\":\"no game server\","
                + "\"request\":\"getUnshippedOrderList\",\"args\":[]}\n"));
        // With no game server reachable, consumePayOrder returns an empty string rather than
        // throwing.
        assertEquals("", game.consumePayOrder("order-8"));
    }

    /**
     * Answers every request on the path with the fixed status and body; the length sent is the
     * UTF-8 byte count, not the character count.
     */
    private static void serve(HttpServer server, String path, int status, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(bytes);
            }
        });
    }

    private void requestXyxConfig(String url) throws Exception {
        game.requestXyxConfig(url);
        // Waiting on an empty task queued behind the fetch blocks until the fetch itself has
        // finished, so the next assertion sees its result.
        SdkBridge.configFetcher.submit(() -> { }).get(); // the fetches run one after another
    }

    @Test
    public void xyxConfigFromTheGamesAddressAnswersTheGameAndAFailedFetchLeavesIt() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/cfg.xml", 200, "<config><xyx_level>5</xyx_level><xyx_switch>on</xyx_switch></config>");
        serve(server, "/broken.xml", 500, "<config><xyx_level>9</xyx_level></config>");
        server.start();
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A 500 answer before any successful fetch leaves no config, so the level reads as an
            // empty string.
            requestXyxConfig(host + "/broken.xml");
            assertEquals("", game.getConfigValue("xyx_level"));

            requestXyxConfig(host + "/cfg.xml");
            assertEquals("5", game.getConfigValue("xyx_level"));
            assertEquals("on", game.getCustomSwitch("xyx_switch"));

            // After a good fetch, neither a 500 nor a path with no context (which the server
            // answers with 404) replaces the stored config. The level stays 5 and the raw XML is
            // kept.
            requestXyxConfig(host + "/broken.xml");
            requestXyxConfig(host + "/nothing.xml");
            assertEquals("5", game.getConfigValue("xyx_level"));
            assertTrue(game.getXyxConfigString().contains("<xyx_level>5</xyx_level>"));
        } finally {
            server.stop(0);
        }
    }

    /** The uid lines the game has got (event 2: two spaces, then the uid and a hidden suffix). */
    private List<String> answers() {
        List<String> lines = new ArrayList<>();
        for (String line : out.toString().split("\n")) {
            // The length check skips a line that is only the two-space prefix.
            if (line.startsWith("  ") && line.length() > 2) {
                lines.add(line.substring(2));
            }
        }
        return lines;
    }

    @Test
    public void signInKeepsThisInstallsIdAcrossSignIns() throws Exception {
        // The flag is static and an earlier test may have left it true, so it is cleared before
        // the first sign-in.
        MiCommplatform.IS_LOGGED_IN = false; // a new process's state
        game.loginAndGetUserInfo(0);
        waitForAnswers(1);
        game.loginAndGetUserInfo(0);
        waitForAnswers(2);
        List<String> uids = answers();
        // Equal uids show the second sign-in reused the id from the first instead of producing a
        // new one.
        assertEquals(uids.get(0), uids.get(1));
        assertNotEquals("0", uids.get(0));
        assertEquals(36, uids.get(0).length());
    }

    private void waitForAnswers(int count) throws InterruptedException {
        // Polls up to 300 times, each round advancing the main looper by 50 ms and sleeping 10 ms
        // of real time so background threads can print. The wait ends as soon as enough answers
        // appear; otherwise the final assert fails after about 3 s.
        for (int i = 0; i < 300 && answers().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(count, answers().size());
    }
}
