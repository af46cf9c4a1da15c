/*
 * Measures how many whole seconds pass between a start mark and a pause, and adds each interval to
 * session, total, today and one-day counters. markStart sets the mark from elapsed realtime.
 * accumulateTime, which onPause calls, adds the time since that mark, writes the running totals
 * through PreferenceStore2, and moves the mark forward so the next call counts only new time. The
 * today and one-day counters grow only when stored values show the same calendar day, or a stored
 * timestamp less than one day old.
 */
package app.ads.lifecycle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.cache.store.clock.util.PreferenceStore2;

public class AdEvent2 {
    public long sessionSeconds;
    public long withinOneDaySeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long startTime;

    public void markStart() {
        startTime = DeviceInfo.getElapsedRealtime();
    }

    public final String getTodayString() {
        // The locale is fixed so the formatted day does not change with the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 177), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public void onStop() {

    }

    public void accumulateTime() {
        // A zero start time means markStart has not run, so nothing is counted.
        if (startTime > 0) {
            // Integer division drops partial seconds; for example, 2,900 ms adds 2 seconds, and
            // the 900 ms left over is lost because the mark is reset below.
            long elapsedSeconds = (DeviceInfo.getElapsedRealtime() - startTime) / 1000;
            if (elapsedSeconds > 0) {
                sessionSeconds += elapsedSeconds;
                totalSeconds += elapsedSeconds;
                PreferenceStore2.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 68), totalSeconds);
                if (isToday()) {
                    todaySeconds += elapsedSeconds;
                    PreferenceStore2.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 157), todaySeconds);
                }
                if (isWithinOneDay()) {
                    withinOneDaySeconds += elapsedSeconds;
                    PreferenceStore2.putLong(HexDecryptUtils.decrypt(new byte[]{}, 16), withinOneDaySeconds);
                }
            }
            // The mark moves even when less than one second passed, so sub-second gaps are never
            // carried over.
            startTime = DeviceInfo.getElapsedRealtime();
        }
    }


    public void onPause() {
        accumulateTime();
    }


    public void onDestroy() {
    }

    public boolean isWithinOneDay() {
        long timediff = System.currentTimeMillis() - PreferenceStore2.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 88), 0L);
        // The window is (0, 86,400,000] ms; a missing stored time reads as 0, which makes the
        // difference far larger than a day, so the result is false.
        boolean withinOneDay = timediff > 0 && timediff <= 86400000L;
        return withinOneDay;
    }


    public boolean isToday() {
        String lastStored = PreferenceStore2.getString(HexDecryptUtils.decrypt(new byte[]{}, 187), "");
        String today = getTodayString();
        return lastStored.equals(today);
    }

}
