/*
 * Fetches per-event configuration from a remote service and stores the result in ConfigManager2. A
 * caller checks freshness with requestConfigIfExpired or isRequestNeeded. sendConfigRequest then
 * posts the event names together with device and app fields, and parseResponse turns the reply
 * into StoredEvent records through processConfigArray and the save methods. The static state
 * shared across calls is the requesting flag, which allows one request at a time, and
 * lastRequestTimes, which holds for each event the time after which isRequestExpired reports a new
 * request as due. ConfigHandler runs on the main looper and hands string messages to background
 * tasks on LoggingHandlerThread.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.IdentityUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.OaidSupportChecker;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpUtils;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.storage.LoggingHandlerThread;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.ad.common.device.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfigManager {
    private static final int TYPE_FULL = 1;
    private static final int TYPE_NONE = 0;
    private static final int TYPE_PARTIAL = 2;
    private static final int SAMPLE_MAX = 100;
    private static final int FLAG_DISABLED = 0;
    /**
     * 172800000 ms is 48 hours; isConfigExpired treats a stored timestamp further than this ahead
     * of the clock as invalid.
     */
    private static final long CONFIG_EXPIRE_MS = 172800000;
    /**
     * 1800000 ms is 30 minutes, added to the current time by markRequested.
     */
    private static final long REQUEST_INTERVAL_MS = 1800000;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and posts any real work
     * elsewhere.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> enabledMap = new ConcurrentHashMap<>();
    /**
     * Set while a request is in flight so sendConfigRequest lets only one caller through at a
     * time; the others return without sending.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Maps an event name to "now plus REQUEST_INTERVAL_MS", taken when its last successful reply
     * arrived; only markRequested writes it.
     */
    private static ConcurrentHashMap<String, Long> lastRequestTimes = new ConcurrentHashMap<>();

    /**
     * Strings resolved once when the class loads; the public ones are read by other classes.
     */
    private static final String BASE64_STRING_85 = Base64DecryptUtils.decrypt(new byte[]{}, 85);

    public static final String HEX_STRING_113 = HexDecryptUtils.decrypt(new byte[]{}, 113);

    public static final String HEX_STRING_105 = HexDecryptUtils.decrypt(new byte[]{}, 105);

    public static final String HEX_STRING_115 = HexDecryptUtils.decrypt(new byte[]{}, 115);

    public static final String HEX_STRING_203 = HexDecryptUtils.decrypt(new byte[]{}, 203);

    public static final String HEX_STRING_110 = HexDecryptUtils.decrypt(new byte[]{}, 110);

    public static final String HEX_STRING_222 = HexDecryptUtils.decrypt(new byte[]{}, 222);

    public static final String BASE64_STRING_152 = Base64DecryptUtils.decrypt(new byte[]{}, 152);

    private static final String BASE64_STRING_252 = Base64DecryptUtils.decrypt(new byte[]{}, 252);

    private static final String HEX_STRING_91 = HexDecryptUtils.decrypt(new byte[]{}, 91);

    private static final String BASE64_STRING_176 = Base64DecryptUtils.decrypt(new byte[]{}, 176);

    public static final String BASE64_STRING_181 = Base64DecryptUtils.decrypt(new byte[]{}, 181);

    private static final String HEX_STRING_32 = HexDecryptUtils.decrypt(new byte[]{}, 32);

    private static final String BASE64_STRING_155 = Base64DecryptUtils.decrypt(new byte[]{}, 155);

    private static final String HEX_STRING_127 = HexDecryptUtils.decrypt(new byte[]{}, 127);

    private static final String HEX_STRING_176 = HexDecryptUtils.decrypt(new byte[]{}, 176);

    /**
     * Returns the live map, so callers read and change the same concurrent instance.
     */
    public static ConcurrentHashMap<String, Boolean> getEnabledMap() {
        return enabledMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * Checks only the request throttle; stored-config freshness is checked separately by
     * requestConfigIfExpired.
     */
    public static boolean isRequestNeeded(String event) {
        return isRequestExpired(event);
    }

    /**
     * Without a network connection it reports "not expired", so no request is attempted. A missing
     * entry counts as expired. The stored timestamp is an expiry time, so the entry is expired
     * once the clock passes it, or when it lies more than 48 hours ahead, such as after the device
     * clock is set back. Example: with now at T and a timestamp of T + 172800001, the second test
     * is true.
     */
    private static boolean isConfigExpired(String event) {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 162));
            return false;
        }

        StoredEvent config = ConfigManager2.getInstance().getEntry(event);
        if (config == null) {
            return true;
        } else {
            long timestamp = config.timestamp;
            return timestamp < System.currentTimeMillis() || timestamp - System.currentTimeMillis() > CONFIG_EXPIRE_MS;
        }
    }

    /**
     * The request is due when no time is recorded, when the recorded time has passed, or when it
     * lies more than 30 minutes ahead. Example: markRequested at t stores t + 1800000. At t +
     * 600000 the difference is 1200000, which is neither negative nor above the limit, so the
     * request is not due.
     */
    private static boolean isRequestExpired(String event) {
        Long lastTime = lastRequestTimes.get(event);
        return lastTime == null || lastTime - System.currentTimeMillis() < 0 || lastTime - System.currentTimeMillis() > REQUEST_INTERVAL_MS;
    }

    /**
     * Applies no throttle or freshness check; the raw list's elements are read as Strings when the
     * payload is built.
     */
    public static void requestConfigs(List configList) {
        sendConfigRequest(configList);
    }

    /**
     * Wraps the single event in a list so it takes the same path as a batch request; when the
     * entry is still fresh, only a log line is written.
     */
    public static void requestConfigIfExpired(String event) {
        if (isConfigExpired(event)) {
            ArrayList<String> eventList = new ArrayList<>();
            eventList.add(event);
            sendConfigRequest(eventList);
        } else {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 15));
        }
    }

    /**
     * Builds a JSON array with one object per event, holding the name and the entry string stored
     * in ConfigManager2. An exception stops the loop, but the array built so far is still
     * returned; an empty list yields "[]".
     */
    private static String buildRequestPayload(List<String> configList) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < configList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                String event = configList.get(i);
                jsonObject.put(BASE64_STRING_152, event);
                jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 191), ConfigManager2.getInstance().getEntryString(event));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Hands the reply to a ResponseParseTask on LoggingHandlerThread instead of parsing on the
     * caller's thread.
     */
    public static void parseResponseAsync(String data) {
        LoggingHandlerThread.post(new ResponseParseTask(data));
    }

    /**
     * A null or empty response is ignored. The events are marked as requested and the nested array
     * is processed only when the status field reads 0, and optInt also gives 0 when that field is
     * absent. Any parse or lookup error is logged and swallowed, and a failure before
     * markRequested leaves the throttle unchanged.
     */
    public static void parseResponse(String resp, List<String> tagList) {
        if (TextUtils.isEmpty(resp)) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(resp);
            if (jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 50)) == 0) {
                markRequested(tagList);
                JSONObject optJSONObject = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 162));
                processConfigArray(optJSONObject.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 209)), tagList);
            }
        } catch (Exception e) {
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 47) + e.toString());
        }
    }

    /**
     * A null or empty list does nothing. Each name gets now + 30 minutes, overwriting any earlier
     * value.
     */
    private static void markRequested(List<String> list) {
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                lastRequestTimes.put(list.get(i), System.currentTimeMillis() + REQUEST_INTERVAL_MS);
            }
        }
    }

    /**
     * Returns without sending when the checker reports disabled or another call holds requesting;
     * such calls are dropped, not queued. The form carries identifiers, device and app details and
     * the payload from buildRequestPayload. The reply goes straight to parseResponse with the same
     * list.
     */
    private static void sendConfigRequest(List<String> list) {
        Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 87) + list.toString());
        if (OaidSupportChecker.isDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
            return;
        }
        // compareAndSet makes check-and-claim one atomic step, so two threads cannot both enter;
        // the finally block releases the flag even when the post throws.
        if (requesting.compareAndSet(false, true)) {
            Map<String, String> hashMap = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 76), OaidManager.getInstance().getOaid(context));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), DeviceUtil.getDeviceId());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 100), SystemInfo.getRegion());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), c_2.a() ? HexDecryptUtils.decrypt(new byte[]{}, 47) : HexDecryptUtils.decrypt(new byte[]{}, 183));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 75));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 248), AppContext.getPackageName());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 206), DeviceUtil.getModel());
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 123), DeviceUtil.getDeviceInfo());
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), AppContext.getChannel());
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 44), buildRequestPayload(list));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 126), AppContext.getAppVersion());
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 16));
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 97));
                String token = IdentityUtil.getInstance().getToken();
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 68) + token);
                String post = HttpUtils.post(token, hashMap, true);
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 244) + post);
                // The same list object later reaches reconcileConfigs, which may remove names from
                // it.
                parseResponse(post, list);
            } catch (Exception e) {
                Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 74) + e.getMessage());
            } finally {
                // Without this reset, every later request would be skipped for the rest of the
                // process.
                requesting.set(false);
            }
        }
    }

    /**
     * Every entry saved from one reply shares a single expiry time. Items that are not objects, or
     * whose tag is empty, are skipped. An absent or empty array stores defaults for every
     * requested name.
     */
    private static void processConfigArray(JSONArray jSONArray, List<String> tagList) throws JSONException {
        Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 40));
        // expiry lies between one and two days from now
        long timestamp = System.currentTimeMillis() + (86400000 + new Random().nextInt(86400000));
        if (jSONArray != null && jSONArray.length() > 0) {
            ArrayList<String> receivedTags = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.optJSONObject(i);
                String tag = (jSONObject == null ? "" : jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 197)));
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 195) + tag);
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                receivedTags.add(tag);
                processConfigItem(tag, jSONObject, timestamp);
            }
            // Names that were requested but not answered get default entries there.
            reconcileConfigs(tagList, timestamp, receivedTags);
        } else {
            saveDefaultConfigs(tagList, timestamp);
        }
    }

    /**
     * Compares the number read from the incoming item with the one already stored for the tag.
     * When nothing positive is stored, or the incoming number is larger, the item's type picks the
     * save path; otherwise saveBasicConfig only renews the key and timestamp. Example: stored 3
     * and incoming 5 saves the content, while stored 3 and incoming 3 only renews the expiry.
     */
    private static void processConfigItem(String str, JSONObject jSONObject, long j) throws JSONException {
        int i = jSONObject == null ? 0 : jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 5));
        int i2 = ConfigManager2.getInstance().getEntryInt(str);
        Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 182) + i2 + HexDecryptUtils.decrypt(new byte[]{}, 134) + i);
        if (i2 <= 0 || i > i2) {
            int conftype = -1;
            if (jSONObject != null) {
                conftype = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 84));
            }
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 12) + conftype);
            // A missing type field reads as 0 and so takes the saveSampledConfig path, like type
            // 1. Type 2 goes to saveFullConfig, and any other value is logged with nothing saved.
            if (conftype == TYPE_FULL || conftype == TYPE_NONE) {
                saveSampledConfig(jSONObject, j, i);
                return;
            } else if (conftype == TYPE_PARTIAL) {
                saveFullConfig(jSONObject, j);
                return;
            } else {
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 218));
                return;
            }
        }
        saveBasicConfig(jSONObject, j);
    }

    /**
     * Saves only when a required field is present. The extras come from mergeWithCached, which
     * folds this reply's array into the cached one; it returns null on error, in which case the
     * entry is stored with null extras.
     */
    private static void saveFullConfig(JSONObject jSONObject, long time) {
        ArrayList<StoredEvent> storeData = new ArrayList<>();
        if (jSONObject == null || !jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        } else {
            StoredEvent storedEvent = new StoredEvent();
            String dataString = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 160));
            storedEvent.data = dataString;
            String tag = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 28));
            storedEvent.key = tag;
            storedEvent.sequence = parsePercent(jSONObject);
            storedEvent.timestamp = time;
            JSONObject extras = mergeWithCached(tag, jSONObject);
            storedEvent.extras = extras;
            storeData.add(storedEvent);
        }
        if (!storeData.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(storeData);
        } else {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 195));
        }
    }

    /**
     * Writes an entry that carries only the key and timestamp; data, percentage and extras are not
     * set here.
     */
    private static void saveBasicConfig(JSONObject jSONObject, long time) {
        ArrayList<StoredEvent> storedEventList = new ArrayList<>();
        if (jSONObject != null) {
            StoredEvent storedEvent = new StoredEvent();
            String tag = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 237));
            storedEvent.key = tag;
            storedEvent.timestamp = time;
            storedEventList.add(storedEvent);
        }
        if (!storedEventList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(storedEventList);
        } else {
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 252));
        }
    }

    /**
     * Stores the whole response object as extras. When the object lacks a field, an array read
     * from the cached entry's extras is copied into it first, so a reply without that field keeps
     * the earlier array.
     */
    private static void saveSampledConfig(JSONObject jSONObject, long time, int sampleRate) throws JSONException {
        ArrayList<StoredEvent> storedEventList = new ArrayList<>();
        if (jSONObject != null) {
            StoredEvent storedEvent = new StoredEvent();
            String dataString = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 98));
            storedEvent.data = dataString;
            String tag = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            storedEvent.key = tag;
            storedEvent.sequence = parsePercent(jSONObject);
            storedEvent.timestamp = time;
            if (!jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 8))) {
                // reuse the array from the stored entry when the response carries none
                StoredEvent cachedEntry = ConfigManager2.getInstance().getEntry(storedEvent.key);
                if (cachedEntry != null) {
                    JSONObject cachedExtras = cachedEntry.extras;
                    if (cachedExtras != null && cachedExtras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 102)) != null) {
                        JSONArray cachedSlotArray = cachedEntry.extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 105));
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 223), cachedSlotArray);
                    }
                }
            }
            storedEvent.extras = jSONObject;
            storedEventList.add(storedEvent);
        }
        if (!storedEventList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(storedEventList);
        } else {
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 26));
        }
    }

    /**
     * Reads a percentage with 100 as the default, and any value outside 0 to 100 falls back to
     * 100. Examples: 30 stays 30, 150 and -5 become 100, and a missing or non-numeric field gives
     * 100.
     */
    private static int parsePercent(JSONObject jSONObject) {
        try {
            int sample = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 139), SAMPLE_MAX);
            if (sample >= 0 && sample <= SAMPLE_MAX) {
                return sample;
            }
        } catch (Exception e) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 15) + e.getMessage());
        }
        return SAMPLE_MAX;
    }

    /**
     * Writes the merged array into newConfig and returns that same object, so the caller's JSON is
     * changed; any exception returns null instead.
     */
    private static JSONObject mergeWithCached(String tag, JSONObject newConfig) {
        try {
            StoredEvent cached = ConfigManager2.getInstance().getEntry(tag);
            JSONArray oldSlots = null;
            if (cached != null && cached.extras != null) {
                oldSlots = cached.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            }
            JSONArray newSlots = newConfig.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 111));
            JSONArray merged = mergeArrays(oldSlots, newSlots);
            newConfig.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), merged);
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 64) + e.toString());
            return null;
        }
        return newConfig;
    }

    /**
     * Changes the array passed as oldArray in place rather than copying it. For each new item, the
     * first old item with the same name is removed, and the new item is then appended only if it
     * passes the field test below. An item that fails the test therefore just deletes its old
     * counterpart. Returns null when both inputs are null and nothing is added.
     */
    private static JSONArray mergeArrays(JSONArray oldArray, JSONArray newArray) {
        JSONArray mergedArray = oldArray;
        try {
            for (int i = 0; newArray != null && i < newArray.length(); i++) {
                JSONObject newSlotObj = newArray.optJSONObject(i);
                // A non-object element makes newSlotObj null; the resulting exception ends the
                // loop, and the partly merged array is returned.
                String slotName = newSlotObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 137));
                // drop the old item with the same name before adding the new one
                for (int j = 0; mergedArray != null && j < mergedArray.length(); j++) {
                    JSONObject oldSlotObj = mergedArray.optJSONObject(j);
                    if (TextUtils.equals(slotName, oldSlotObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 141)))) {
                        // The break means at most one old item is removed per new item;
                        // JSONArray.remove needs Android API level 19 or later.
                        mergedArray.remove(j);
                        break;
                    }
                }
                // The item is kept when it lacks one field, or when it has a second field whose
                // value differs from a fixed string.
                if (!newSlotObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 194)) || (newSlotObj.has(HexDecryptUtils.decrypt(new byte[]{}, 112)) && !TextUtils.equals(newSlotObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 181)), Base64DecryptUtils.decrypt(new byte[]{}, 44))))
                {
                    // Created lazily, so a null old array can still receive new items.
                    if (mergedArray == null) {
                        mergedArray = new JSONArray();
                    }
                    mergedArray.put(newSlotObj);
                }
            }
        } catch (Exception e) {
            Logger2.e(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 241) + e.toString());
        }
        return mergedArray;
    }

    /**
     * Only a difference in counts triggers the fill-in. The received names are removed in place
     * from the requested list, and the names left get defaults. Example: requested [a, b, c] and
     * received [a, c] leaves b, which is saved with defaults. If the list cannot be modified, the
     * exception is logged and nothing is saved.
     */
    private static void reconcileConfigs(List<String> sourceList, long time, List<String> referenceList) {
        try {
            if (sourceList.size() != referenceList.size()) {
                sourceList.removeAll(referenceList);
                saveDefaultConfigs(sourceList, time);
            }
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.toString());
        }
    }

    /**
     * Each default entry gets percentage 100, the same value parsePercent falls back to, plus the
     * shared expiry time. An empty list still calls saveEntriesAsync with an empty batch.
     */
    private static void saveDefaultConfigs(List<String> tagList, long time) {
        try {
            ArrayList<StoredEvent> storedEventList = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                StoredEvent storedEvent = new StoredEvent();
                storedEvent.key = tagList.get(i);
                storedEvent.sequence = 100;
                storedEvent.timestamp = time;
                storedEventList.add(storedEvent);
            }
            ConfigManager2.getInstance().saveEntriesAsync(storedEventList);
        } catch (Exception e) {
            Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 106) + e.toString());
        }
    }

    /**
     * Wraps params in a ScheduleTask and posts it to LoggingHandlerThread, where the work happens.
     */
    public static void postConfigAsync(JSONObject params) {
        LoggingHandlerThread.post(new ScheduleTask(params));
    }

    /**
     * The constructor is private, so the static handler field holds the only instance.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        /**
         * Acts only on what 0 with a non-null obj, whose string goes to a ConfigFetchTask on
         * LoggingHandlerThread so the main thread stays free. A non-String obj fails the cast,
         * which is logged; other what values are only logged.
         */
        @Override
        public void handleMessage(Message message) {
            Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 84) + message.what);
            if (message.what == 0) {
                if (message.obj != null) {
                    try {
                        String data = (String) message.obj;
                        Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 10) + data);
                        LoggingHandlerThread.post(new ConfigFetchTask(this, data));
                    } catch (Exception e) {
                        Logger2.e(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 234) + e.getMessage());
                        return;
                    }
                } else {
                    Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 128));
                }
            }
        }
    }
}
