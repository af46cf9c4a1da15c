/*
 * Follows the tracking library's jobs in this app: recording an event, queueing an upload, the
 * periodic pinger, the getOaid read, merging a partial cloud config, and the binder proxies of the
 * OAID services. Work runs on the library's own handler threads, so drain and drainExecutors post
 * a task that counts down a latch behind what is already queued, then wait up to 10 seconds for
 * it. Upload and pinger handlers are taken from singletons, and the clock is moved forward by the
 * interval so the delayed message is due before draining. Where a job fails partway, the test
 * checks how far it got through logged exceptions and their stack traces.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import com.xiaomi.ad.common.onetrack.OneTrackHelper;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.config.StoredEvent;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.storage.LoggingHandlerThread;
import com.xiaomi.onetrack.storage.SimpleHandlerThread;
import com.xiaomi.onetrack.storage.UploadManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.a.f;
import com.xiaomi.onetrack.util.oaid.a.g;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidLimitService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The five jobs of OneTrack, from the app's start (the Application's AdData.onCreate has run OneTrackHelper.init).
 * Where this build's hidden strings stop a job, the test follows it to that point.
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackJobsTest {

    @After
    public void debugOff() {
        // Debug mode is static and changes the priority-2 interval, so it is switched off after
        // each test.
        OneTrack.setDebugMode(false);
    }

    // Runs what was posted to the handler before this call.
    private static void drain(Handler handler) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Messages due now run in order before the latch; messages delayed into the future stay
        // queued.
        handler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static void drainExecutors() throws InterruptedException {
        CountDownLatch built = new CountDownLatch(1);
        // The first thread is drained before the second, so work it hands to the second during its
        // drain is covered by the second wait.
        LoggingHandlerThread.post(built::countDown);
        assertTrue(built.await(10, TimeUnit.SECONDS));
        CountDownLatch stored = new CountDownLatch(1);
        SimpleHandlerThread.post(stored::countDown);
        assertTrue(stored.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void recordHandsTheEventToTheEventDatabase() throws Exception {
        Map<String, Object> props = new HashMap<>();
        props.put("level", 3);
        OneTrackHelper.getInstance().track("level_up", props);
        drainExecutors();

        // The valid event reached the insert, which stops at opening the database: its name is a hidden string.
        Throwable stop = null;
        // Scans every log item and keeps the last exception thrown through
        // EventStore.insertRecord.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null && traceHas(item.throwable, "com.xiaomi.onetrack.storage.EventStore", "insertRecord")) {
                stop = item.throwable;
            }
        }
        assertNotNull(stop);
        // The failure happens while opening the database, after the event passed validation.
        assertTrue(traceHas(stop, "android.app.ContextImpl", "getDatabasePath"));
    }

    @Test
    public void uploadIsQueuedAtItsPriorityIntervalAndHeldByTheGate() throws Exception {
        // The upload handler is private, so it is read by reflection to inspect its queue.
        Field field = UploadManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler uploads = (Handler) field.get(UploadManager.getInstance());

        // Priority 1 queues message what=1, delayed by that priority's interval.
        UploadManager.getInstance().postUpload(1, false);
        assertTrue(uploads.hasMessages(1));

        // Moving the clock forward by the priority-1 interval, 15000 ms, makes the delayed message
        // due so drain runs it.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + SwitchManager.getRetryInterval(1));
        drain(uploads);
        // No upload key (the key exchange stops at a hidden algorithm name) and no network (a hidden service
        // name): nothing is sent, so no retry is queued either.
        assertFalse(SwitchManager.isUploadAllowed());
        assertFalse(uploads.hasMessages(1));
        assertFalse(uploads.hasMessages(1000));
    }

    @Test
    public void intervalsComeFromTheDefaultsWithoutAStoredConfig() {
        // Without a stored config each priority has a default: 1000 ms, 15000 ms and 15 minutes
        // for priorities 0, 1 and 2.
        assertEquals(1000, SwitchManager.getRetryInterval(0));
        assertEquals(15000, SwitchManager.getRetryInterval(1));
        assertEquals(15 * 60 * 1000, SwitchManager.getRetryInterval(2));
        OneTrack.setDebugMode(true);
        // Debug mode makes priority 2 run at once.
        assertEquals(0, SwitchManager.getRetryInterval(2));
    }

    @Test
    public void pingerRunsAtTheLowestInterval() throws Exception {
        Handler pinger = TaskScheduler.getHandler(TaskScheduler.getInstance());
        TaskScheduler.getInstance().triggerUpload();
        assertTrue(pinger.hasMessages(0));

        // The pinger uses the priority-0 interval, 1000 ms; after it runs once no message 0 is
        // left waiting.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + SwitchManager.getRetryInterval(0));
        drain(pinger);
        assertFalse(pinger.hasMessages(0));
    }

    @Test
    public void oaidIsReadOffTheMainThreadAndEmptyWithoutAVendorId() throws Exception {
        AtomicReference<String> oaid = new AtomicReference<>();
        CountDownLatch read = new CountDownLatch(1);
        // getOaid is called on a library worker thread, not the test thread; the result is handed
        // back through the latch.
        LoggingHandlerThread.post(() -> {
            oaid.set(OaidManager.getInstance().getOaid(RuntimeEnvironment.getApplication()));
            read.countDown();
        });
        assertTrue(read.await(10, TimeUnit.SECONDS));
        // The result is an empty string, not null.
        assertEquals("", oaid.get());
    }

    @Test
    public void partialConfigKeepsTheReceivedSlotsWhenTheStoredEntryHasNoExtrasPutInTheCacheByTheTest() throws Exception {
        // The config database's names are hidden strings, so the test puts the stored entry, as the default path
        // saves it (no extras), straight into the cache; the hidden keys are all "".
        Field field = ConfigManager2.class.getDeclaredField("entries");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StoredEvent> entries = (Map<String, StoredEvent>) field.get(ConfigManager2.getInstance());
        StoredEvent stored = new StoredEvent();
        stored.key = "banner";
        stored.sequence = 100;
        entries.put(stored.key, stored);
        try {
            JSONObject slot = new JSONObject().put("", "slot_1");
            JSONObject received = new JSONObject().put("", new JSONArray().put(slot));
            Method merge = CloudConfigManager.class.getDeclaredMethod("mergeWithCached", String.class, JSONObject.class);
            merge.setAccessible(true);

            // mergeWithCached is private and static, so it is invoked by reflection with a null
            // receiver.
            JSONObject extras = (JSONObject) merge.invoke(null, stored.key, received);
            assertNotNull(extras);
            // assertSame shows the received slot object itself is kept in the merged result.
            assertSame(slot, extras.getJSONArray("").getJSONObject(0));
        } finally {
            // Removed in finally so the singleton's cache holds no test entry afterwards.
            entries.remove(stored.key);
        }
    }

    @Test
    public void oaidProxiesReleaseEachParcelOnceWhenTheServiceProcessHasDied() {
        // Every transaction fails as a dead service process would, so each proxy goes down its
        // error path.
        Binder dead = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("service process died");
            }
        };
        // Log lines accumulate, so the count before the calls is the baseline for new ones.
        int before = doubleRecycles();

        // On failure each proxy returns null or false instead of throwing.
        assertNull(new IOaidService.Proxy2(dead).getOaid());
        IOaidLimitService.Proxy2 limit = new IOaidLimitService.Proxy2(dead);
        assertNull(limit.getOaid());
        assertFalse(limit.isTrackingLimited());
        assertNull(new f.a_2(dead).a());
        g.a_2.a_3 vendor = new g.a_2.a_3(dead);
        assertNull(vendor.b());
        vendor.d();

        // A second recycle of a parcel is reported by Parcel itself as a terrible failure.
        assertEquals(before, doubleRecycles());
    }

    @Test
    public void theLimitServiceProxyAsksForTheOaidAndTheTrackingLimitWithTheirOwnCalls() {
        java.util.List<Integer> codes = new java.util.ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Records each transaction code; code 1 is answered with a string, any other code
                // with an int.
                codes.add(code);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid");
                } else {
                    reply.writeInt(1);
                }
                return true;
            }
        };
        IOaidLimitService.Proxy2 limit = new IOaidLimitService.Proxy2(service);
        assertEquals("oaid", limit.getOaid());
        limit.isTrackingLimited();
        // The OAID read and the tracking-limit check must use codes 1 and 2, in that order.
        assertEquals(java.util.List.of(1, 2), codes);
    }

    @Test
    public void oaidStubWrapsAServiceBinderInAProxyAndGivesBackItsOwnLocalOneWithAStubTheTestMakes() {
        f.b stub = new f.b() {
            @Override
            public String a() {
                return "local";
            }

            @Override
            public IBinder asBinder() {
                // Returning itself as its binder lets the stub be passed to its own a() below.
                return this;
            }
        };
        // A plain Binder yields a non-null wrapper, while passing the stub gives back the same
        // object.
        assertNotNull(stub.a(new Binder()));
        assertSame(stub, stub.a(stub));
    }

    /**
     * Counts log messages containing "recycle twice", the text Parcel reports for a parcel
     * recycled again.
     */
    private static int doubleRecycles() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("recycle twice")) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when any frame of the trace has exactly this class and method name.
     */
    private static boolean traceHas(Throwable t, String className, String method) {
        for (StackTraceElement e : t.getStackTrace()) {
            if (e.getClassName().equals(className) && e.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }
}
