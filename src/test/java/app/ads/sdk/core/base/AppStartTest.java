/*
 * Checks that the application built from the manifest is an AdEvent2 and is the same object AdData
 * returns, so the start went through AdData.
 */
package app.ads.sdk.core.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestsApplicationStartsThroughAdDataHost() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AdEvent2);
        assertSame(app, AdData.getApplication());
    }
}
