/*
 * Keeps a server-supplied configuration up to date and turns it into a map from event code to an
 * allowed number. scheduleUpdate posts a ConfigUpdateTask to the logging handler thread.
 * updateIfNeeded fetches only when isFetchNeeded agrees, while forceUpdate always fetches.
 * fetchFromServer collects device and app parameters, posts them to the URL from IdentityUtil and
 * passes the response to saveConfig, which stores the data object, its version and a new expiry
 * through TimeStore. getIntervals parses that stored JSON once, caches the result in the static
 * intervals map, and falls back to defaultIntervals when nothing valid is found.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.storage.LoggingHandlerThread;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.IdentityUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidSupportChecker;
import com.xiaomi.onetrack.util.TimeStore;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 243);

    private static final String CACHE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 155);

    public static final String CONFIG_KEY = HexDecryptUtils.decrypt(new byte[]{}, 70);

    private static final String VERSION_KEY = HexDecryptUtils.decrypt(new byte[]{}, 205);

    private static final String TIME_KEY = HexDecryptUtils.decrypt(new byte[]{}, 208);

    /**
     * 48 hours, 172,800,000 ms, the same span that isFetchNeeded writes out inline.
     */
    private static final long TWO_DAYS_MS = 48 * 3600 * 1000;

    /**
     * A static cache that getIntervals fills lazily. Once it is non-empty it is returned as is, so
     * a later saveConfig in the same process does not change it, because nothing in this class
     * clears it.
     */
    private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap<>();

    /**
     * Moves the update work onto LoggingHandlerThread instead of running it on the caller's
     * thread.
     */
    public static void scheduleUpdate() {
        LoggingHandlerThread.post(new ConfigUpdateTask());
    }

    /**
     * Fetches only when there is a connection and either nothing is cached or the expiry is out of
     * range. Otherwise it only logs.
     */
    public static void updateIfNeeded() {
        if (isFetchNeeded()) {
            fetchFromServer();
        } else {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 212));
        }
    }

    /**
     * If the cache is filled it is returned directly. Otherwise the stored config JSON is parsed
     * and only pairs whose code and number are both positive are cached: entries {1,500}, {0,20}
     * and {4,-1} leave only 1→500. Any exception is logged, and pairs put before it stay. When
     * nothing qualifies, a fresh defaults map is returned and the cache stays empty, so the next
     * call parses again.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervals.isEmpty()) {
                return intervals;
            }

            String returnStr = TimeStore.getConfigJson();
            if (!TextUtils.isEmpty(returnStr)) {
                JSONObject allConfigObject = new JSONObject(returnStr);
                JSONArray array = allConfigObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                for (int index = 0; index < array.length(); index++) {
                    JSONObject obj = array.getJSONObject(index);
                    int eventCode = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 253));
                    int allowNum = obj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                    if (eventCode > 0 && allowNum > 0) {
                        intervals.put(eventCode, allowNum);
                    }
                }
            }
        } catch (Exception ex) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 239) + ex.toString());
        }

        if (intervals.isEmpty()) {
            return defaultIntervals();
        } else {
            return intervals;
        }
    }


    /**
     * Skips both the network check and the expiry check, but fetchFromServer's own disabled check
     * still applies.
     */
    public static void forceUpdate() {
        fetchFromServer();
    }

    // refetch when nothing is cached, the expiry has passed, or it lies more than two days ahead
    private static boolean isFetchNeeded() {
        // With no connection nothing is fetched, even when no config is stored yet.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 113));
            return false;
        } else {
            String configString = TimeStore.getConfigJson();
            if (TextUtils.isEmpty(configString)) {
                return true;
            } else {
                long absoluteTime = TimeStore.getConfigExpiry();
                // saveConfig never sets the expiry more than two days ahead, so a larger gap means
                // the clock moved back. Example: an expiry 3 days ahead gives 259,200,000 >
                // 172,800,000, so a fetch is needed.
                return absoluteTime < System.currentTimeMillis() || absoluteTime - System.currentTimeMillis() > 48 * 3600 * 1000;
            }
        }
    }

    /**
     * Returns silently when OaidSupportChecker reports this disabled. Only IOException is caught,
     * so other exceptions from the getters or the post propagate to the caller, such as the
     * handler thread.
     */
    private static void fetchFromServer() {

        if (OaidSupportChecker.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 138))) {
            return;
        }

        Map<String, String> params = new HashMap<>();

        try {
            Context context = AppContext.getContext();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), OaidManager.getInstance().getOaid(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 100), SystemInfo.getRomVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 52), SystemInfo.getSystemVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), SystemInfo.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 184) : Base64DecryptUtils.decrypt(new byte[]{}, 113));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 79));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 138), AppContext.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), SystemInfo.getRegion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 84), DeviceUtil.getDeviceId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), SystemInfo.getLanguage());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 41));
            // The response is handed on whatever it contains; saveConfig ignores empty text and a
            // nonzero status.
            String url = IdentityUtil.getInstance().getConfigUrl();
            String identityContent = HttpUtils.post(url, params, true);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 150) + url + HexDecryptUtils.decrypt(new byte[]{}, 46) + identityContent);
            saveConfig(identityContent);
        } catch (IOException ex) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 169) + ex.toString());
        }
    }

    /**
     * Fallback when no positive pair was parsed: 1→1,000, 2→15,000 and 3→900,000, which is 15
     * minutes in ms. A new map is built on each call, so callers can't alter shared defaults.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 15 * 60 * 1000);
        return map;
    }

    /**
     * Saves only when the response parses and its status field is 0. A present data object
     * replaces the stored JSON and version, and its nested entry object goes to IdentityUtil. The
     * expiry is renewed even when data is absent. Malformed JSON is logged and leaves the stored
     * state unchanged.
     */
    private static void saveConfig(String identity) {
        if (!TextUtils.isEmpty(identity)) {
            try {
                JSONObject allJson = new JSONObject(identity);
                if (allJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 167)) == 0) {

                    String identityVersion = allJson.optString(Base64DecryptUtils.decrypt(new byte[]{}, 7));
                    JSONObject data = allJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 108));
                    if (data != null) {
                        JSONObject entry = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                        if (entry != null) {
                            IdentityUtil.getInstance().setEntry(entry);
                        }
                        TimeStore.setConfigJson(data.toString());
                        TimeStore.setConfigVersion(identityVersion);
                    }

                    // next update after one day plus a random extra of up to one day
                    long time = System.currentTimeMillis();
                    // The range is 86,400,000 to 172,799,999 ms ahead, which always stays under
                    // the two-day limit checked in isFetchNeeded.
                    TimeStore.setConfigExpiry(time + 24 * 60 * 60 * 1000 + new Random().nextInt(24 * 60 * 60 * 1000));
                }
            } catch (JSONException ex) {
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 159) + ex.toString());
            }
        }
    }
}
