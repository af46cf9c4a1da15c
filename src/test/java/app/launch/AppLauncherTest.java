/*
 * Checks that launchApp starts a package's launcher activity and returns true when the package
 * manager knows one, and that it returns false without starting anything for a package it does not
 * know.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void anInstalledPackageIsOpenedAndAMissingOneIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.other", "com.example.other.MainActivity");
        // The shadow package manager needs the activity plus a MAIN action filter with the
        // LAUNCHER category before it resolves the activity as the package's launch entry.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        assertTrue(AppLauncher.launchApp(app, "com.example.other"));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

        assertFalse(AppLauncher.launchApp(app, "com.example.missing"));
        // getNextStartedActivity takes intents off a queue, so null here means the failed launch
        // started nothing after the first intent was consumed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
