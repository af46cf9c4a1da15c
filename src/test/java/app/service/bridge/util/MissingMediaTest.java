/*
 * Binds ad views to a tracker and checks how missing media is handled. An ad with no image URLs,
 * or with a path to a file that does not exist, yields exactly one report and no bitmap. An ad
 * whose image file exists gets the decoded bitmap and no report. It also checks that appended
 * messages are not taken as an image, and that a controller built without an ad can be released.
 */
package app.service.bridge.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.sdk.core.tracker.AdTracker;
import ads.view.layout.banner.BannerAdController;
import ads.view.layout.banner.BaseAdView;

@RunWith(RobolectricTestRunner.class)
public class MissingMediaTest {

    /**
     * Loading may finish off the test thread, so the loop polls up to 100 times, each round
     * sleeping 20 ms and running the main looper for 20 ms, until a report appears or a bitmap is
     * set. That is about 2 s at most.
     */
    static AdTracker bind(List<String> images) throws InterruptedException {
        AdTracker tracker = new AdTracker(null);
        BaseAdView ad = new BaseAdView(RuntimeEnvironment.getApplication(), tracker);
        ad.setTitle("Title");
        ad.setImageUrls(images);
        tracker.bindView(ad);
        for (int i = 0; i < 100 && tracker.reports.isEmpty() && ad.getBitmap() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return tracker;
    }

    @Test
    public void anAdWithoutItsMediaIsReportedAndOneWithItsImageGetsIt() throws Exception {
        AdTracker none = bind(List.of());
        assertEquals(1, none.reports.size());
        assertNull(none.ad.getBitmap());

        String gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png").getPath();
        AdTracker missing = bind(List.of(gone));
        assertEquals(1, missing.reports.size());
        // The report text includes the absent file's path.
        assertTrue(missing.reports.get(0).contains(gone));
        assertNull(missing.ad.getBitmap());

        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
        // A real 64x36 PNG is written to the cache dir so the loader decodes an actual file; the
        // width is then checked on the bitmap and the height through the tracker's setting.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdTracker loaded = bind(List.of(image.getPath()));
        assertTrue(loaded.reports.isEmpty());
        assertEquals(64, loaded.ad.getBitmap().getWidth());
        // the image's width and height are kept under their (hidden) keys, so the height is the one left
        assertEquals("36", loaded.getSetting(""));
    }

    @Test
    public void messagesAppendedToAnAdWithoutImagesAsNoAppCodeDoesAreNotLoadedAsItsImage() throws Exception {
        AdTracker tracker = new AdTracker(null);
        BaseAdView ad = new BaseAdView(RuntimeEnvironment.getApplication(), tracker);
        ad.addMessages(List.of("message"));
        tracker.bindView(ad);
        // This ad has no image to load, so the wait ends only when a report appears.
        for (int i = 0; i < 100 && tracker.reports.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, tracker.reports.size());
        // The one report must not contain the message text, which shows the message was not used
        // as an image path.
        assertFalse(tracker.reports.get(0).contains("message"));
    }

    @Test
    public void aControllerMadeWithoutAnAdAsNoAppCodeMakesOneIsReleased() {
        BannerAdController controller = new BannerAdController();
        controller.release();
        assertNull(controller.getImageUrlList());
    }
}
