/*
 * Tests what the app start does for the UI. The launch screen image shown over GameActivity stays
 * until the start gate has finished and the remote config's delay has passed, and then it is
 * removed. The HTTP client the start installs is an ImpressionClient that posts a map as a form
 * body. A local HttpServer records each request's method and body into a queue, and the test waits
 * on that queue with a timeout.
 */
package app.ui.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorvebex.GameActivity;
import com.jh.cjwqjh.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ads.config.config.remote.BannerAdController;
import app.util.bean.sdk.net.NetworkConfig;
import app.util.bean.sdk.net.app.ImpressionClient;

/** The UI module over the app's start and the game activity. */
@RunWith(RobolectricTestRunner.class)
public class UiModuleTest {

    /**
     * Advances only the main looper's clock, running whatever falls due within the given time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theLaunchScreenCoversTheGameAtItsStartAndGoesOnceTheGateHasFinishedAndItsDelayPassed() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        GameActivity game = controller.get();
        View screen = game.findViewById(R.id.image_view);
        assertTrue(screen.isShown());

        // the gate finishes once a process and earlier tests may have run it: it is told here, as its init tells it
        app.startup.BannerAdController.getSharedInstance().advance(1);
        // Idling delay minus 100 ms and then another 200 ms brackets the delay: the screen is
        // still shown 100 ms before it ends and gone 100 ms after.
        int delay = BannerAdController.getInstance().getDelayMillis();
        idle(delay - 100);
        assertTrue(screen.isShown());
        idle(200);
        // findViewById returns null once the launch screen view has been taken out of the
        // hierarchy.
        assertNull(game.findViewById(R.id.image_view));
        controller.pause().stop().destroy();
    }

    @Test
    public void theStartSetsTheImpressionClientWhichPostsTheMapToTheAddress() throws Exception {
        // The queue hands each request from the server thread to the test thread, which waits on
        // it with poll and a timeout.
        final BlockingQueue<String> posts = new ArrayBlockingQueue<>(2);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read to end of stream before the handler responds.
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
            }
            posts.add(exchange.getRequestMethod() + " " + body);
            // A length of -1 tells HttpServer that the 204 response has no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(NetworkConfig.httpClient instanceof ImpressionClient);
            HashMap<String, String> map = new HashMap<>();
            map.put("id", "a");
            String address = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
            NetworkConfig.httpClient.post(RuntimeEnvironment.getApplication(), address, map);
            // The map {id=a} must arrive as a POST whose form body is id=a.
            assertEquals("POST id=a", posts.poll(5, TimeUnit.SECONDS));
            // the popups' address is hidden (""): nothing is posted and the caller goes on
            NetworkConfig.httpClient.post(RuntimeEnvironment.getApplication(), "", map);
            // The poll times out with nothing recorded, so the second call sent no request and
            // returned to the caller.
            assertNull(posts.poll(500, TimeUnit.MILLISECONDS));
        } finally {
            server.stop(0);
        }
    }
}
