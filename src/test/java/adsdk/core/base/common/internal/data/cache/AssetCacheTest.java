/*
 * Tests the ad cache's image downloads through the AdCacheManager singleton. A URL with nothing
 * cached gives null from loadImage, and preload starts a download whose result reaches the
 * registered listeners. A completion event makes the file on disk the image that is served. Each
 * test uses its own URL and removes its listener afterwards, because the cache is one shared
 * instance.
 */
package adsdk.core.base.common.internal.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app2.sdk.core.base.internal.cache.image.ViewFinder;

@RunWith(RobolectricTestRunner.class)
public class AssetCacheTest {

    /**
     * Collects the cache's per-URL results in copy-on-write lists that the test thread can read
     * while callbacks add to them; the latch lets the test wait for the first result, success or
     * failure.
     */
    static class Outcome implements ViewFinder.bindViews {
        final List<String> ready = new CopyOnWriteArrayList<>();
        final List<String> failed = new CopyOnWriteArrayList<>();
        /**
         * Counts only the first result; later callbacks still add to the lists, but the latch
         * stays at zero.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onSuccess(String url) {
            ready.add(url);
            done.countDown();
        }

        @Override
        public void onFailure(String url) {
            failed.add(url);
            done.countDown();
        }
    }

    @Test
    public void aMissingImageIsDownloadedAndAFailedDownloadIsReported() throws Exception {
        AdCacheManager cache = AdCacheManager.getInstance();
        String url = "http://ads.example/missing.png";
        // Before any download the cache has nothing for the URL, so loadImage returns null.
        assertNull(cache.loadImage(url, false));
        Outcome outcome = preload(cache, url);
        // the download gets no response (the request method's name is a hidden string): it is reported failed
        assertEquals(List.of(url), outcome.failed);
        // A failed download leaves no file to serve, so the lookup is still null.
        assertNull(cache.loadImage(url, false));
    }

    @Test
    public void aFailedDownloadIsTriedAgainOnTheNextRequest() throws Exception {
        AdCacheManager cache = AdCacheManager.getInstance();
        String url = "http://ads.example/again.png";
        preload(cache, url);
        // The second preload of the same URL is not skipped as already tried: a new failure
        // reaches its fresh listener, once.
        assertEquals(List.of(url), preload(cache, url).failed);
    }

    /**
     * Registers a fresh listener, starts the download and waits up to 10 seconds for the first
     * result, failing the test if none comes. The listener is then removed so it sees no later
     * events.
     */
    private static Outcome preload(AdCacheManager cache, String url) throws InterruptedException {
        Outcome outcome = new Outcome();
        cache.addListener(outcome);
        cache.preload(url, false);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        cache.removeListener(outcome);
        return outcome;
    }

    @Test
    public void aFinishedDownloadIsReportedReadyAndServedFromDisk() throws Exception {
        AdCacheManager cache = AdCacheManager.getInstance();
        String url = "http://ads.example/ready.png";
        // Writes three bytes to the file the cache store maps this URL to, so the completion event
        // below finds content there.
        String target = cache.cacheStore.getUrl(url);
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(new byte[]{1, 2, 3});
        }
        Outcome outcome = new Outcome();
        cache.addListener(outcome);
        // Calls the completion callback directly on the test thread, so the listener has its
        // result before it is removed and no wait is needed.
        cache.adEventListener.onComplete(url, false);
        cache.removeListener(outcome);
        assertEquals(List.of(url), outcome.ready);
        assertTrue(outcome.failed.isEmpty());
        File cached = new File(cache.loadImage(url, false));
        // The served path is the file written above, so its length is the three bytes.
        assertEquals(3, cached.length());
    }
}
