/*
 * Robolectric tests of the ad request path. request() builds a Placeholder request that carries a
 * slot id and an Answer, and Answer releases a latch when either callback fires. The first test
 * sends a request through the shared controller and waits for its failure. The second fills a
 * fresh controller's queue and checks that ten requests are active, the rest wait, and all of them
 * are answered.
 */
package app2.ads.sdk.core.impl.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.callbacks.AdLoadCallback;
import app2.ads.sdk.internal.core.common.model.AdError;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    /**
     * Both callbacks count the latch down, so a test can await completion whatever the outcome.
     * Only onFailed stores an error, so error stays null after onLoaded.
     */
    static class Answer implements AdLoadCallback {
        final CountDownLatch done;
        /**
         * volatile so a value written by whichever thread delivers the callback is seen by the
         * test thread after await returns.
         */
        volatile AdError error;

        Answer(CountDownLatch done) {
            this.done = done;
        }

        @Override
        public void onLoaded(List<BaseAdInfo> adInfos) {
            done.countDown();
        }

        @Override
        public void onFailed(AdError e) {
            error = e;
            done.countDown();
        }
    }

    /**
     * Only the slot and callback vary between the requests the tests build.
     */
    static Placeholder request(String slot, AdLoadCallback callback) {
        Placeholder request = new Placeholder();
        request.slotId = slot;
        request.progressDialog = "0";
        request.callback = callback;
        return request;
    }

    @Test
    public void aRequestGoesThroughTheQueueAndTheTaskAndIsAnswered() throws Exception {
        Answer answer = new Answer(new CountDownLatch(1));
        app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController.getInstance()
                .load(request("banner-1", answer));
        // await returns false on timeout, so the test fails after 10 s instead of hanging. If
        // onLoaded came instead, error is null and the next line throws.
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        // the ad server's address is a hidden string: the executor gets no response
        assertEquals(Error.NULL_RESPONSE.value(), answer.error.getErrorCode());
    }

    @Test
    public void atMostTenRequestsRunAndTheRestWaitTheirTurn() throws Exception {
        // A new controller rather than getInstance(), so requests from other tests cannot occupy
        // its slots.
        BannerAdController queue = new BannerAdController();
        // One count per request: the await below passes only when all eleven, the waiting one
        // included, have answered.
        CountDownLatch done = new CountDownLatch(11);
        // Holding the queue's monitor while submitting and counting makes any completion code that
        // locks the same object wait until the sizes are read.
        synchronized (queue) {
            for (int i = 0; i < 11; i++) {
                queue.submit(request("slot-" + i, new Answer(done)));
            }
            assertEquals(10, queue.active.size());
            assertEquals(1, queue.waiting.size());
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        synchronized (queue) {
            // With every request answered, the one that waited has left the waiting list.
            assertEquals(0, queue.waiting.size());
        }
    }
}
