/*
 * Checks the app start under Robolectric. The start must register one AppInitService and one
 * MainThreadPoster and initialize the shared gate. A gate built in the test must load each class
 * named in classNames as a module, hand it the application context, and call its finish listener
 * once after a delay. classNames is static and shared with every gate, so the test clears it in
 * finally.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ads.sdk.core.base.ServiceRegistry;
import app.ui.ads.module.service.app.MainThreadPoster;

@RunWith(RobolectricTestRunner.class)
public class StartGateTest {

    /**
     * Set by TestModule when the gate attaches it, so the test can check which context the gate
     * passed.
     */
    static Context attached;

    public static class TestModule extends AppModule {
        @Override
        public boolean attachContext(Context context) {
            attached = context;
            return true;
        }
    }

    @Test
    public void theStartRegistersTheServicesAndOpensTheGate() {
        assertEquals(1, ServiceRegistry.get(AppInitService.class).size());
        assertEquals(1, ServiceRegistry.get(MainThreadPoster.class).size());
        // the start gate service was handed the context at attachBaseContext
        assertTrue(BannerAdController.getSharedInstance().initialized);
    }

    @Test
    public void theGateLoadsItsModulesAndFinishesOnce() {
        BannerAdController.classNames.add(TestModule.class.getName());
        try {
            BannerAdController gate = new BannerAdController();
            final int[] finished = {0};
            gate.setFinishListener(() -> finished[0]++);
            // init runs twice, yet the gate holds only one module, so the second call did not load
            // the listed class again.
            gate.init();
            gate.init();
            assertSame(RuntimeEnvironment.getApplication(), attached);
            assertEquals(1, gate.modules.size());
            // After 4 s of looper time the listener has not run and after 6 s it has, so the
            // finish delay lies between the two.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(0, finished[0]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, finished[0]);
            // Advancing a gate that has already finished does not call the listener again.
            gate.advance(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, finished[0]);
            // loadModule returns false for java.lang.String, a class that is not an AppModule.
            assertFalse(gate.loadModule("java.lang.String"));
        } finally {
            BannerAdController.classNames.clear();
        }
    }
}
