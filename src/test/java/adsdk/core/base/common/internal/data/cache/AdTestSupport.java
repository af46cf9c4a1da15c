package adsdk.core.base.common.internal.data.cache;

import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** What the ad tests share: real time passing with the main looper, and an image already in the ad cache. */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /**
     * Lets real time pass (the ad code works on its own threads and reads the wall clock) while the main looper
     * runs, its clock moving on by {@code loopStepMillis} every 20 ms.
     */
    public static void runFor(long millis, long loopStepMillis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(loopStepMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Puts a picture of the given size into the ad cache as the image of {@code url}. */
    public static void cacheImage(String url, int width, int height) throws IOException {
        AdCacheManager cache = AdCacheManager.getInstance();
        try (FileOutputStream out = new FileOutputStream(cache.adData.getUrl(url))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cache.adData.markResult(url, true);
    }
}
