/*
 * Sets up Umeng analytics once and sends events through MobclickAgent with device fields attached.
 * initAnalytics stores the start time that buildEventParams uses to stamp each event with elapsed
 * milliseconds and a duration in seconds. The trackEvent and trackTimedEvent methods build those
 * timing parameters, merge any caller values and hand off to sendEvent, which lays the device
 * fields on again through buildExtraParams and drops the event when no application context is
 * available. All state is held in static fields.
 */
package app.stats.api.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.core.base.AdData;
import app.cache.store.clock.util.AppInfoSource;
import app.sdk.core.common.util.Logger2;

public class UmengAnalytics {

    /**
     * Set only by trackEvent, and only when the placement id matches one fixed value.
     */
    private static String wifiSsid = "";

    private static boolean initialized = false;

    //初始化统计时的时间戳
    private static long initTime = 0;

    public static final String message = Base64DecryptUtils.decrypt(new byte[]{}, 37);

    /**
     * 初始化友盟统计
     *
     * @param context application context
     */
    public static void initAnalytics(Context context) {

        if (UmengAnalytics.initialized) {
            return;
        }
        // Set before any SDK call, so if a later step throws, later calls still return early and
        // setup is not run again.
        initialized = true;

        // Baseline for the elapsed-time entry that buildEventParams puts on every event.
        initTime = System.currentTimeMillis();

        UMGameAgent.init(context);


        // The app key and push secret are read through getMetaData under decrypted names.
        String appKey = app.cache.store.clock.util.BaseRequestTask.getMetaData(context,
                HexDecryptUtils.decrypt(new byte[]{}, 33));
        String pushSecret = app.cache.store.clock.util.BaseRequestTask.getMetaData(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 217));

        String appId = DeviceInfo.getAppId();
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 2) + appId);

        UMConfigure.init(context, appKey, appId, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);

        UMConfigure.setLogEnabled(true);

        UMConfigure.setProcessEvent(true);
        // Manual page mode: page views are recorded only where code reports them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackEvent(String placementId) {

        if (Base64DecryptUtils.decrypt(new byte[]{}, 167).equals(placementId)) {
            wifiSsid = DeviceInfo.getWifiSsid();
        }
        // Passing 0 makes buildEventParams derive the duration from the last run time.
        sendEvent(placementId, buildEventParams(placementId, 0));

    }

    public static void trackEvent(String placementId, Map<String, Object> params) {
        HashMap<String, Object> map = buildEventParams(placementId, 0);
        // Caller values are merged after the defaults, so a caller key equal to a default key
        // replaces it.
        if (params != null) {
            map.putAll(params);
        }
        sendEvent(placementId, map);
    }

    public static void trackTimedEvent(String eventId, int duration) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 98) + eventId);
        sendEvent(eventId, buildEventParams(eventId, duration));
    }

    private static HashMap<String, Object> buildEventParams(String eventId, int duration) {

        // Starts from the device fields; null means no caller entries are added.
        HashMap<String, Object> map = buildCommonParams(null);
        // 距初始化统计的毫秒数，不小于0
        int time = (int) (System.currentTimeMillis() - initTime);
        // The long difference is cast to int before clamping; a negative result becomes 0.
        // Example: init at 1000 ms and now 1500 ms gives 500.
        if (time < 0) {
            time = 0;
        }
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 213), time);
        if (duration == 0) {
            // Only a zero duration is derived here: now minus lastRunTime of 90000 ms gives 90
            // seconds.
            duration = (int) (System.currentTimeMillis() - AppInfoSource.instance().lastRunTime) / 1000;
        }
        // 时长超过40时按40上报
        if (duration > 40) {
            // Above 40 the value is capped: 90 is stored as 40 and as "40", plus one more entry
            // that only this branch adds.
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 175), 40);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), "" + 40);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 4));
        } else {
            // At most 40, the duration is stored as an int and as text, e.g. 12 and "12".
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 229), duration);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 141), "" + duration);
        }

        return map;
    }

    public static HashMap<String, Object> buildCommonParams(Map<String, String> params) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 179), DeviceInfo.getPackageSignature());
        // Persisted id and stored value are added only when non-empty; the package signature and
        // secure Android id always are.
        if (!TextUtils.isEmpty(DeviceInfo.getPersistedId())) {
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 167), DeviceInfo.getPersistedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueC())) {
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 48), DeviceInfo.getStoredValueC());
        }
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 42), DeviceInfo.getSecureAndroidId());

        // Caller entries go in last and overwrite defaults with the same key.
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }

        return values;
    }

    public static void sendEvent(String eventId, Map<String, Object> map) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 102) + eventId + Base64DecryptUtils.decrypt(new byte[]{}, 19) + map);
        Context context = AdData.getApplication();
        // Without an application context the event is dropped without any error.
        if (context != null) {
            if (map != null) {
                // A non-null map goes through buildExtraParams, so the device fields are added
                // again under its keys and the map's own entries are laid over them.
                MobclickAgent.onEventObject(context, eventId, buildExtraParams(map));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    /**
     * Same pattern as buildCommonParams: signature and Android id always, the two optional values
     * only when non-empty, then the given entries overwrite any equal keys.
     */
    public static HashMap<String, Object> buildExtraParams(Map<String, Object> params) {
        HashMap<String, Object> values = new HashMap<>();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 195), DeviceInfo.getPackageSignature());
        if (!TextUtils.isEmpty(DeviceInfo.getPersistedId())) {
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 26), DeviceInfo.getPersistedId());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredValueC())) {
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 94), DeviceInfo.getStoredValueC());
        }
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 107), DeviceInfo.getSecureAndroidId());

        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        return values;
    }

}
