/*
 * Checks, under Robolectric, that the shared download tracker registers exactly one
 * DownloadReceiver with the application, and that every listener added afterwards joins that same
 * receiver in the order it was added. The package monitor's receiver must be registered alongside
 * it. Removing a listener takes it out of the receiver's list.
 */
package app.download.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.miui.zeus.landingpage.sdk.DownloadListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.download.receiver.DownloadReceiver;

@RunWith(RobolectricTestRunner.class)
public class DownloadTrackerTest {

    @Test
    public void listenersJoinTheStatusReceiverThatTheFirstOneRegisters() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadListener first = listener();
        DownloadListener second = listener();

        DownloadTracker.getInstance().addListener(first);
        DownloadTracker.getInstance().addListener(second);

        List<BroadcastReceiver> registered = new ArrayList<>();
        // Robolectric's shadow application records every receiver registered on the context, so
        // unwrapping them lets the test count them and look up exact instances.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered.add(wrapper.getBroadcastReceiver());
        }
        DownloadReceiver receiver = DownloadTracker.getInstance().receiver;
        // A count of exactly one DownloadReceiver shows that the second addListener reused the
        // receiver the first call registered instead of registering another.
        assertEquals(1, registered.stream().filter(r -> r instanceof DownloadReceiver).count());
        assertTrue(registered.contains(receiver));
        assertTrue(registered.contains(PackageMonitor.instance.receiver));
        assertEquals(List.of(first, second), receiver.listeners);

        DownloadTracker.getInstance().removeListener(first);
        assertFalse(receiver.listeners.contains(first));
    }

    /**
     * The listener is a dynamic proxy whose equals compares identity, so list equality and remove
     * match this exact instance; every other call returns null.
     */
    private static DownloadListener listener() {
        return (DownloadListener) Proxy.newProxyInstance(DownloadListener.class.getClassLoader(),
                new Class<?>[]{DownloadListener.class},
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null);
    }
}
