/*
 * Sends events by hand through NativeEvents and NativeBridge, each with its own three-argument
 * listener. An event dispatched before a listener is set never reaches got. Each listener receives
 * its arguments in the order dispatched, so got ends with exactly six entries.
 */
package com.cylerio;

import static org.junit.Assert.assertEquals;

import com.misara.NativeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Events the native library dispatches (it is absent here, so the test dispatches them) reach the Java listeners. */
@RunWith(RobolectricTestRunner.class)
public class NativeEventsTest {

    @Test
    public void dispatchedEventsReachTheirListeners() {
        List<Object> got = new ArrayList<>();
        NativeEvents.dispatchEvent("dropped", 1, 0);
        NativeEvents.setListener((param, eventId, repeat) -> got.addAll(Arrays.asList(param, eventId, repeat)));
        NativeEvents.dispatchEvent("reward", 7, 2);
        NativeBridge.dispatchEvent(9, "dropped", "");
        NativeBridge.setListener((eventId, param1, param2) -> got.addAll(Arrays.asList(eventId, param1, param2)));
        NativeBridge.dispatchEvent(3, "level", "5");
        assertEquals(Arrays.asList("reward", 7, 2, 3, "level", "5"), got);
    }
}
