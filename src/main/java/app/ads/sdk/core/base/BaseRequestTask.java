/*
 * Sends analytics events and fetches ad responses. reportLevel reports at most one event for each
 * rising level, using the static currentLevel and startTime. It can also send a one-time extra
 * report that is gated by a stored preference value. Every report goes through report and
 * reportWithFlag into EventTracker.reportEvent. requestAd runs an HTTP request on TaskExecutor and
 * gives the callback either the body or an empty string, on that worker thread.
 */
package app.ads.sdk.core.base;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bhewqr.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.common.executor.TaskExecutor;
import app.ads.sdk.common.http.HttpRequester;
import app.ads.sdk.common.http.HttpResponse;
import app.ads.sdk.common.util.AppInfoSource;
import app.ads.sdk.common.util.Logger2;
import app.ads.sdk.common.util.PreferenceStore2;

/**
 * 事件上报与服务请求
 */
public final class BaseRequestTask {
    /**
     * Starting at -1 lets the first call with any level from 0 up pass; after that only strictly
     * higher levels pass.
     */
    public static int currentLevel = -1;
    public static long startTime = 0;

    public interface Placeholder {
        void onResult(String result);
    }

    /**
     * 每个级别只上报一次, 附带 CPU ABI 与自首次调用起的耗时(按 100ms 取整, 最多 10 分钟)
     */
    public static void reportLevel(int level) {
        if (level > currentLevel) {
            currentLevel = level;
            // Zero means not yet started, so elapsed time is measured from the first accepted
            // level.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            // Levels other than 1, 2 and 3 leave event empty, so nothing is reported, yet
            // currentLevel still rises and blocks those levels later.
            String event = "";
            switch (currentLevel) {
                case 1: {
                    event = HexDecryptUtils.decrypt(new byte[]{}, 59);
                    break;
                }
                case 2: {
                    event = HexDecryptUtils.decrypt(new byte[]{}, 179);
                    break;
                }
                case 3: {
                    event = Base64DecryptUtils.decrypt(new byte[]{}, 111);
                    break;
                }
            }
            if (event.length() > 0) {
                ArrayMap<String, String> params = new ArrayMap<>(1);
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), Build.CPU_ABI);
                long time = System.currentTimeMillis() - startTime;
                // Elapsed time is capped at 600000 ms and becomes -1 if the clock went backwards;
                // otherwise it is rounded down to 100 ms, so 12345 ms is sent as "12300".
                String timeString = Long.toString((time > 10 * 60 * 1000) ? 10 * 60 * 1000 : ((time < 0) ? -1 : (time / 100 * 100)));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), timeString);
                // When the event matches this name, a second event is reported first with the same
                // parameters.
                if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
                    report(Base64DecryptUtils.decrypt(new byte[]{}, 137), params);
                }
                report(event, params);
                // This extra report is gated by a stored int of 0 and then writes 1 under a
                // preference key. It sends the config's isAdData value as text.
                if (TextUtils.equals(event, HexDecryptUtils.decrypt(new byte[]{}, 8))
                        && PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 178), 0) == 0) {
                    Map<String, String> data = new HashMap<>();
                    data.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), AppInfoSource.getConfig().isAdData() + "");
                    PreferenceStore2.putInt(HexDecryptUtils.decrypt(new byte[]{}, 117), 1);
                    report(Base64DecryptUtils.decrypt(new byte[]{}, 43), data);
                }
            }
        }
    }

    public static void requestAd(final String adId, final Placeholder callback) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 142) + adId);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse adEvent = new HttpRequester().request(adId, "");
                // Only status 200 counts as success. An empty body and a failed request both reach
                // the callback as an empty string.
                if (adEvent.getStatusCode() == 200) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 3) + adEvent.getBody());
                    if (callback != null)
                        callback.onResult(adEvent.getBody());
                    return;
                }
                if (callback != null)
                    callback.onResult("");
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            }
        });
    }

    public static void report(String event, Map<String, String> map) {
        reportWithFlag(event, map, false);
    }

    /**
     * Entries are copied into a new HashMap, so the tracker gets its own map. A null map sends an
     * empty one.
     */
    public static void reportWithFlag(String event, Map<String, String> map, boolean priority) {
        Map<String, String> data = new HashMap<>();
        if (map != null) {
            for (String key : map.keySet()) {
                data.put(key, map.get(key));
            }
        }
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 180) + event);
        EventTracker.reportEvent(event, data);
    }

    /**
     * The key is also the event name, so reportSingle("x") sends event x with the pair x=x.
     */
    public static void reportPair(String key, String value) {
        ArrayMap<String, String> map = new ArrayMap<>(1);
        map.put(key, value);
        report(key, map);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void reportSingle(String k) {
        reportPair(k, k);
    }
}
