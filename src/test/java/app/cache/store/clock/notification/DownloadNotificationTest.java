/*
 * Tests the download notifications object (Placeholder in this package) against Robolectric's
 * shadow notification manager. Each test resets the singleton, gets a new instance for the app and
 * puts the system notification manager into it. Posted notifications can then be read back by the
 * id that hashId gives a download URL.
 */
package app.cache.store.clock.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The download notifications. The notification service's name is hidden, so each test hands in the manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Resets the singleton so each test gets a new instance, then gives it the manager that the
     * shadow reads from.
     */
    private Placeholder notificationsWithTheManagerSetByTheTest() {
        Placeholder.instance = null;
        Placeholder notifications = Placeholder.getInstance(app);
        notifications.notificationManager = manager;
        return notifications;
    }

    @Test
    public void aPlainNotificationAfterACustomOneShowsItsOwnProgressWithTheManagerSetByTheTest() {
        Placeholder notifications = notificationsWithTheManagerSetByTheTest();
        String url = "https://cdn.example/plain.apk";
        // A notification for another URL with style 2 comes first, then the plain one with style
        // 1; the progress update must land on the plain one's own id.
        notifications.showNotification("custom.apk", "", "https://cdn.example/custom.apk", 0, 2);
        notifications.showNotification("plain.apk", "", url, 0, 1);
        notifications.updateProgress(40, url);

        // Reads the notification by the id hashed from its URL; its extras must hold the progress,
        // 40.
        Notification shown = shadowOf(manager).getNotification(notifications.hashId(url));
        assertEquals(40, shown.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void aTapOnAFinishedDownloadOpensItsInstallThroughTheFileProviderAndItsNotificationStaysGoneWithTheManagerSetByTheTest()
            throws Exception {
        Placeholder notifications = notificationsWithTheManagerSetByTheTest();
        String url = "https://cdn.example/game.apk";
        // An empty file in the app's external downloads folder is the finished package.
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertTrue(apk.createNewFile());
        notifications.showNotification("game.apk", "", url, 0, 1);
        notifications.showCompleted(apk, url);

        // Fires the tap's pending intent; the started activity is read once the main looper has
        // run.
        shadowOf(manager).getNotification(notifications.hashId(url)).contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries a content URI with read permission granted, which is what a
        // file provider gives.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a progress report that arrives late does not bring the notification back
        notifications.updateProgress(100, url);
        // After completion and the tap, nothing is posted under the URL's id, even after a
        // progress update of 100.
        assertNull(shadowOf(manager).getNotification(notifications.hashId(url)));
    }
}
