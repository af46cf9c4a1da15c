/*
 * Builds a Placeholder in the state its parser leaves and calls showNextAd to show announcement
 * dialogs. The title, message and button text are then read from the latest Robolectric dialog.
 * Cases cover priority order and moving on by the button, the show limits for type codes 1001,
 * 1002 and 1003, giving way from an already-seen popup to the next, and two popups sharing one id.
 * A fresh Placeholder is built for each start, so show counts that carry between starts are kept
 * outside the Placeholder.
 */
package app.util.core.hook.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jh.cjwqjh.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The server's announcement popups. Parsing the server's answer stops on a hidden marker string, so each
 * case starts from the state the parser leaves: the popups by id and their priorities, highest first.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementPopupTest {

    /**
     * A resumed activity is set up before each case; its getString resolves the expected button
     * labels.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Each popup is stored by its id, and priorities[i] is filled from popups[i].getAdTypeCode()
     * in argument order, so callers pass popups highest first. With a repeated id the map keeps
     * the later popup, but both priorities stay in the array.
     */
    private static Placeholder parsed(BannerAdController... popups) {
        Placeholder p = new Placeholder();
        p.parsed = true;
        p.priorities = new Integer[popups.length];
        for (int i = 0; i < popups.length; i++) {
            p.popups.put(popups[i].getId(), popups[i]);
            p.priorities[i] = popups[i].getAdTypeCode();
        }
        return p;
    }

    /**
     * The title is "title <id>" and the message "message <id>", so each dialog can be matched to
     * its popup. The action value goes in through setDuration and the show limit through
     * setRetryCount.
     */
    private static BannerAdController popup(String id, int priority, int type, int action, int times) {
        BannerAdController b = new BannerAdController();
        b.setId(id);
        b.setName("title " + id);
        b.setLink("message " + id);
        b.setPriority(priority);
        b.setAdType(type);
        b.setDuration(action);
        b.setRetryCount(times);
        return b;
    }

    /** Runs what the popup posts (it shows after a second) and answers the title shown, or null. */
    private static String shownTitle(Dialog before) {
        // Two seconds of looper time covers the one-second post before the dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog d = ShadowDialog.getLatestDialog();
        // Getting the same dialog as before, or one already dismissed, means nothing new was
        // shown.
        if (d == null || d == before || !d.isShowing()) {
            return null;
        }
        return ((TextView) d.findViewById(R.id.oz7)).getText().toString();
    }

    @Test
    public void popupsShowInPriorityOrderAndNextGoesOn() {
        // a has priority 9 and action 2, and b has priority 5 and action 1, so a shows first and
        // each popup gets a different button label.
        Placeholder p = parsed(popup("a", 9, 1003, 2, 5), popup("b", 5, 1003, 1, 5));
        p.showNextAd("{}");
        assertEquals("title a", shownTitle(null));
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("message a", ((TextView) first.findViewById(R.id.e6w)).getText().toString());
        assertEquals(activity.getString(R.string.wla), ((TextView) first.findViewById(R.id.a_x)).getText().toString());

        // Clicking a's button dismisses it, and showNextAd moves on to b.
        first.findViewById(R.id.a_x).performClick();
        assertFalse(first.isShowing());
        assertEquals("title b", shownTitle(first));
        assertEquals(activity.getString(R.string.of5),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.a_x)).getText().toString());
    }

    @Test
    public void countRules() {
        // once: shown at the first start only
        parsed(popup("once", 1, 1001, 2, 0)).showNextAd("{}");
        assertEquals("title once", shownTitle(null));
        Dialog last = ShadowDialog.getLatestDialog();
        parsed(popup("once", 1, 1001, 2, 0)).showNextAd("{}");
        assertEquals(null, shownTitle(last));

        // once a day: a second start on the same day shows nothing
        parsed(popup("daily", 1, 1002, 2, 0)).showNextAd("{}");
        assertEquals("title daily", shownTitle(last));
        last = ShadowDialog.getLatestDialog();
        parsed(popup("daily", 1, 1002, 2, 0)).showNextAd("{}");
        assertEquals(null, shownTitle(last));

        // at most N times
        for (int i = 0; i < 2; i++) {
            parsed(popup("twice", 1, 1003, 2, 2)).showNextAd("{}");
            assertEquals("title twice", shownTitle(last));
            last = ShadowDialog.getLatestDialog();
        }
        parsed(popup("twice", 1, 1003, 2, 2)).showNextAd("{}");
        assertEquals(null, shownTitle(last));
    }

    @Test
    public void aSkippedPopupGivesWayToTheNextOne() {
        // The first start shows "seen" so that it counts as shown once.
        parsed(popup("seen", 9, 1001, 2, 0)).showNextAd("{}");
        Dialog last = ShadowDialog.getLatestDialog();
        // shownTitle runs the looper so the first dialog actually appears before the second start.
        shownTitle(null);
        last = ShadowDialog.getLatestDialog();
        // "seen" has the higher priority, 9, but it was already shown, so this start passes over
        // it and shows "new" at priority 3.
        parsed(popup("seen", 9, 1001, 2, 0), popup("new", 3, 1001, 2, 0)).showNextAd("{}");
        assertEquals("title new", shownTitle(last));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void twoPopupsUnderOneIdLeaveAPriorityWithNoPopupAndTheNextOneStillShows() {
        // the parser keeps the second popup under the shared id, and both priorities
        Placeholder p = parsed(popup("same", 9, 1003, 2, 5), popup("same", 4, 1003, 2, 5));
        // Priorities 9 and 4 both point to the id "same", which now holds the priority-4 popup.
        // Two calls step through both priorities, and a dialog titled "title same" still shows.
        p.showNextAd("{}");
        p.showNextAd("{}");
        assertEquals("title same", shownTitle(null));
    }
}
