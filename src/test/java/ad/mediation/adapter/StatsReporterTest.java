package ad.mediation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.HexDecryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The alarm rules of the ad-event statistics; each alarm is one sendMessage. */
@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {
    /** The code's failure outcome (a hidden string). */
    private static final String FAILED = HexDecryptUtils.decrypt(new byte[]{}, 226);

    private final List<String> alarms = new ArrayList<>();
    private final StatsReporter stats = recording();

    private StatsReporter recording() {
        return new StatsReporter() {
            @Override
            public void sendMessage(String eventName) {
                alarms.add(eventName);
            }
        };
    }

    /** Outcomes spread out in time, so that the burst rule stays quiet; the alarm count after each one. */
    private List<Integer> spreadOutcomes(String outcome, int count) {
        List<Integer> after = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stats.recordOutcome(outcome);
            after.add(alarms.size());
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
        return after;
    }

    @Test
    public void triesAlarmAtTwentyThirtyFortyAndFifty() {
        List<Integer> after = spreadOutcomes("shown", 55);
        assertEquals(4, alarms.size());
        assertEquals(0, (int) after.get(18));
        assertEquals(1, (int) after.get(19));
        assertEquals(1, (int) after.get(28));
        assertEquals(2, (int) after.get(29));
        assertEquals(3, (int) after.get(39));
        assertEquals(4, (int) after.get(49));
    }

    @Test
    public void failuresAlarmAtTenTwentyAndThirtyBesideTheTries() {
        List<Integer> after = spreadOutcomes(FAILED, 30);
        assertEquals(0, (int) after.get(8));
        assertEquals(1, (int) after.get(9));   // 10 failures
        assertEquals(3, (int) after.get(19));  // 20 tries and 20 failures
        assertEquals(5, (int) after.get(29));  // 30 tries and 30 failures
    }

    @Test
    public void nineOutcomesWithin180msRaiseTheBurstAlarm() {
        for (int i = 0; i < 9; i++) {
            stats.recordOutcome("shown");
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        assertTrue(alarms.isEmpty());
        stats.recordOutcome("shown");
        assertEquals(1, alarms.size());

        // Ten outcomes spread over more than 180 ms stay quiet.
        StatsReporter spread = recording();
        for (int i = 0; i < 10; i++) {
            spread.recordOutcome("shown");
            ShadowSystemClock.advanceBy(Duration.ofMillis(30));
        }
        assertEquals(1, alarms.size());
    }

    @Test
    public void rateAndOutcomeWindowRulesStopAtTheHiddenKeywordFilter() {
        // In this build the filter's keywords are hidden strings ("" is in every word), so no event is counted:
        // neither the 100-in-60-s rule nor the 6-failures-in-the-last-16 rule can fire.
        for (int i = 0; i < 120; i++) {
            stats.recordAdEvent("banner");
            stats.recordLoaded("banner");
        }
        spreadOutcomes("banner", 10);
        assertEquals(0, stats.eventCount);
        assertEquals(0, stats.recordIndex);
        assertTrue(alarms.isEmpty());
    }
}
