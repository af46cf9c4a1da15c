package adsdk.core.base.common.internal.data.cache;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.feed.loader.MiMoSdkManager;
import ad.feed.loader.Placeholder;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.loader.BannerAdController;

/**
 * What the ad tests share: a new process's ad dispatcher, real time passing with the main looper, an image already
 * in the ad cache, and a MiMo request queue that answers with an ad record.
 */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /** A new process: no dispatcher and no started platform yet. */
    public static void newProcess() throws ReflectiveOperationException {
        Placeholder.instance = null;
        Field sdk = MiMoSdkManager.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    /** The MiMo request queue (BannerAdController) answers each request with an ad record whose image is cached, as the ad server would. */
    public static void serve() throws IOException {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cacheImage(image.getPath(), 64, 36);
        BaseAdInfo record = new BaseAdInfo();
        record.assets = List.of(image.getPath());
        record.brand = "Brand";
        record.summary = "Summary";
        record.buttonName = "Install";
        BannerAdController.instance = new BannerAdController() {
            @Override
            public void load(app2.Placeholder.Placeholder.Placeholder.Placeholder.ad.model.Placeholder request) {
                request.callback.onLoaded(List.of(record));
            }
        };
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
        try (FileOutputStream out = new FileOutputStream(cache.cacheStore.getUrl(url))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cache.cacheStore.markResult(url, true);
    }
}
