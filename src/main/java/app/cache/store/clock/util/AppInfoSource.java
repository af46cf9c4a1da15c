/*
 * Tracks when the app first ran and when the current run's init happened, keeping the times in
 * PreferenceStore2. Call init before the elapsed-time methods; otherwise they measure from 0.
 */
package app.cache.store.clock.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.common.base.manager.BaseManager;

public class AppInfoSource extends BaseManager {

    public long firstRunTime;
    public long lastRunTime;

    public static AppInfoSource instance() {
        return (AppInfoSource) BaseManager.getInstance(AppInfoSource.class);
    }

    public void init() {
        long currentTime = System.currentTimeMillis();

        this.firstRunTime = PreferenceStore2.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 123), 0);
        // A stored 0 means there is no first-run time yet, so the current time is saved and used.
        if (0 == this.firstRunTime) {
            PreferenceStore2.putLong(HexDecryptUtils.decrypt(new byte[]{}, 80), currentTime);
            firstRunTime = currentTime;
        }

        long lastTime = PreferenceStore2.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 99), 0);
        PreferenceStore2.putLong(HexDecryptUtils.decrypt(new byte[]{}, 138), currentTime);

        // Set to this init's time, so secondsSinceLastRun counts from the current launch.
        lastRunTime = currentTime;
    }

    //应用第一次启动以来经过的时间（单位：毫秒）
    public long sinceFirstRun() {
        long currentTime = System.currentTimeMillis();
        // Returns 0 when the clock is at or before firstRunTime.
        return currentTime > firstRunTime ? currentTime - firstRunTime : 0;
    }

    //本次初始化以来经过的时间（单位：秒）
    public int secondsSinceLastRun() {
        long currentTime = System.currentTimeMillis();
        // Integer division truncates, e.g. 2999 ms gives 2; a clock behind lastRunTime gives 0.
        return currentTime > lastRunTime ? (int) ((currentTime - lastRunTime) / 1000) : 0;
    }

}
