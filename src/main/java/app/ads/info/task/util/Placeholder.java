/*
 * Keeps one shared instance holding two in-memory maps, adData and message, which are saved to
 * preferences as JSON strings through PreferenceStore2. It also offers helpers for ad event
 * tracking, timing parameters, counters, gzip compression, asset reading and a network check. The
 * load methods merge stored JSON into a map, while updateMessage and parseConfig change a map and
 * then write the whole map back; the write is skipped when the map is empty. sendEvent turns a
 * type and a string map into an event name and typed attributes and passes them to AdEvent2.
 * decryptString reads an asset named by a hash of the package signature, gunzips it and hands its
 * text to StringDecoder together with the caller's input.
 */
package app.ads.info.task.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.commonsdk.UMConfigure;
import com.device.info.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import app.ads.info.task.data.AdEvent2;
import app.ads.info.task.session.SessionState;
import app.ads.info.task.task.AdDefaults;
import app.ads.data.Placeholder.event.AssetChecker;
import app.ads.data.Placeholder.event.ViewFinder;
import app.ads.data.Placeholder.event.Logger2;
import app.ads.data.Placeholder.event.PreferenceStore2;
import app.ads.data.Placeholder.event.ConfigHelper;
import app.ads.data.Placeholder.event.StringDecoder;
import app.ads.data.data.Placeholder.BaseRequestTask;
import app.ads.data.data.Placeholder.ConfigProvider;

/**
 * The class is not final and keeps its implicit public constructor, so only callers that go
 * through getInstance share one instance.
 */
public class Placeholder {

    /**
     * Config entries keyed by name; values are whatever JSONObject.get returned when the JSON was
     * parsed or loaded, such as strings, numbers, booleans, nested JSONObject or JSONArray, or
     * JSONObject.NULL.
     */
    public HashMap<String, Object> adData = new HashMap<>();

    /**
     * Message entries; updateMessage replaces its contents, loadMessage merges into it, and
     * persistMessage serializes it.
     */
    public HashMap<String, Object>   message = new HashMap<>();

    /**
     * Holds the instance returned by getInstance; it is public and non-final, so any assignment
     * changes what later getInstance calls return.
     */
    public static Placeholder progressDialog;

    /**
     * Creates the instance on the first call and returns that same object on later calls while the
     * field is unchanged.
     */
    public static Placeholder getInstance() {
        if (progressDialog == null) {
            progressDialog = new Placeholder();
        }
        return progressDialog;
    }


    /**
     * Returns the stored int for its key, or 60 when nothing is stored.
     */
    public int getStoredCount() {
        return PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 55), 60);
    }


    /**
     * Replaces the whole message map with msg rather than merging, then writes it out. A null or
     * empty msg returns early, so this method cannot clear the map. Any failure, including one
     * during persistence, is caught and logged.
     */
    public void updateMessage(Map<String, Object> msg) {
        try {
            if (msg == null || msg.size() <= 0) return;

            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 135) + msg);

            if (null != message) {
                message.clear();
                message.putAll(msg);
                this.persistMessage();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 15),
                    HexDecryptUtils.decrypt(new byte[]{}, 126) + e);
        }
    }


    /**
     * type and data must be non-null, because type.equals and data.keySet are called without
     * checks. type is matched against six fixed values to pick an event name; an unmatched type
     * leaves event empty, and the else branch then tracks type itself as the name.
     */
    public void sendEvent(String type, HashMap<String, String> data) {
        String event = "";
        HashMap<String, Object> attributes = new HashMap<String, Object>();
        if (type.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 226);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
            event = HexDecryptUtils.decrypt(new byte[]{}, 60);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 245);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 205))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 102);
        } else if (type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
            event = Base64DecryptUtils.decrypt(new byte[]{}, 237);
        }

        // Copies data into attributes and skips one fixed key. For keys containing a given
        // substring with a non-empty value, the value is stored as an Integer when it parses: "12"
        // becomes 12, while "12a" throws NumberFormatException and is kept as the string.
        Iterator<String> it = data.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();

            if (Base64DecryptUtils.decrypt(new byte[]{}, 115).equals(key))
                continue;

            String value = data.get(key);
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 7)) && !TextUtils.isEmpty(value)) {
                try {
                    attributes.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    attributes.put(key, value);
                }
            } else {
                attributes.put(key, value);
            }
        }

        if (event.length() > 0) {
            // For three of the types, an extra event is tracked first. Its name is built from a
            // prefix, a value from data and the mapped event; a missing data value is concatenated
            // as the text null.
            if (HexDecryptUtils.decrypt(new byte[]{}, 184).equals(type) ||
                    HexDecryptUtils.decrypt(new byte[]{}, 193).equals(type) ||
                    HexDecryptUtils.decrypt(new byte[]{}, 165).equals(type)) {
                AdEvent2.getInstance().track(Base64DecryptUtils.decrypt(new byte[]{}, 245)
                        + data.get(Base64DecryptUtils.decrypt(new byte[]{}, 29))
                        + Base64DecryptUtils.decrypt(new byte[]{}, 46) + event, attributes);
            }

            // adName defaults to a value from data, but it is replaced by a fixed string when the
            // mapped event name contains a given substring.
            String adName = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            if (event.contains(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                adName = HexDecryptUtils.decrypt(new byte[]{}, 209);
            }

            // The final name joins a prefix, another value from data, adName and the mapped event
            // with fixed separators, and it is tracked with the same attributes.
            event = HexDecryptUtils.decrypt(new byte[]{}, 81)
                    + data.get(Base64DecryptUtils.decrypt(new byte[]{}, 138))
                    + HexDecryptUtils.decrypt(new byte[]{}, 136) + adName
                    + HexDecryptUtils.decrypt(new byte[]{}, 145) + event;
            AdEvent2.getInstance().track(event, attributes);
        } else {
            AdEvent2.getInstance().track(type, attributes);
        }
    }

    /**
     * adDetailTime is the milliseconds between AdEvent2's progressDialog field and the clock from
     * ViewFinder.bindViews().now(). It is clamped to 0 when negative, so a baseline later than now
     * gives 0 rather than a negative number.
     */
    public HashMap<String, Object> buildEventParams(String y1, int y2) {
        HashMap<String, Object> zb = new HashMap<String, Object>();

        long start = ViewFinder.bindViews().now().getTime();
        int adDetailTime = (int) (start - AdEvent2.getInstance().progressDialog);
        if (adDetailTime < 0) {
            adDetailTime = 0;
        }
        zb.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), adDetailTime);

        // A y2 of 0 means no duration was passed, so it is computed from
        // BaseRequestTask.getStartTime(). The long difference is cast to int before dividing, so
        // 55,300 ms becomes 55.
        if (y2 == 0) {
            // elapsed seconds since the start time
            y2 = (int) (ViewFinder.bindViews().now().getTime() - BaseRequestTask.getStartTime()) / 1000;
        }
        // Durations above 40 are capped. With y2 = 55, two keys get 40 and a third key gets a
        // fixed string; with y2 = 12, two other keys get 12. A negative y2 goes to the else branch
        // unchanged.
        if (y2 > 40) {
            zb.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), 40);

            zb.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), 40);

            zb.put(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 232));
        } else {
            zb.put(HexDecryptUtils.decrypt(new byte[]{}, 148), y2);

            zb.put(HexDecryptUtils.decrypt(new byte[]{}, 97), y2);
        }

        return zb;
    }

    /**
     * Merges the stored JSON into message without clearing it, so stored keys overwrite same-named
     * entries and all other entries stay. An empty or missing string does nothing. Malformed JSON
     * fails in the JSONObject constructor before any put, which leaves message unchanged.
     */
    public void loadMessage() {
        try {
            String localMsg = PreferenceStore2.getString(HexDecryptUtils.decrypt(new byte[]{}, 253), "");

            if (!TextUtils.isEmpty(localMsg)) {
                Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 50),
                        HexDecryptUtils.decrypt(new byte[]{}, 234) + localMsg);

                JSONObject obj = new JSONObject(localMsg);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = obj.get(key);

                    message.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    HexDecryptUtils.decrypt(new byte[]{}, 19) + e);
        }
    }

    /**
     * Returns the stored ad id, or AdDefaults.defaultAdId when the stored value is missing or
     * empty.
     */
    public String getAdIdOrDefault() {
        String adId = PreferenceStore2.getString(Base64DecryptUtils.decrypt(new byte[]{}, 12), "");
        if (TextUtils.isEmpty(adId)) {
            return AdDefaults.defaultAdId;
        }
        return adId;
    }

    /**
     * Whenever the stored value is empty, the fallback app id is produced by DeviceInfo.decryptAes
     * from two decoded strings; the result is not written back.
     */
    public String getAppIdOrDefault() {
        String appId = PreferenceStore2.getString(Base64DecryptUtils.decrypt(new byte[]{}, 127), "");
        if (TextUtils.isEmpty(appId)) {
            return DeviceInfo.decryptAes(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 188));
        }
        return appId;
    }

    /**
     * Returns the stored int, or 1 when unset.
     */
    public int getCounterValue() {
        return PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 215), 1);
    }

    /**
     * Returns the stored string, or an empty string when unset.
     */
    public String getStoredString() {
        return PreferenceStore2.getString(HexDecryptUtils.decrypt(new byte[]{}, 209), "");
    }

    /**
     * Returns the stored int, or 30 when unset.
     */
    public int getRetryCount() {
        return PreferenceStore2.getInt(HexDecryptUtils.decrypt(new byte[]{}, 32), 30);
    }

    /**
     * Writes the map as one JSON string. An empty map is not written, so a previously stored
     * string is left as it was.
     */
    public void persistMessage() {
        if (null != message && message.size() > 0) {
            JSONObject obj = new JSONObject(message);
            PreferenceStore2.putString(Base64DecryptUtils.decrypt(new byte[]{}, 224), obj.toString());
        }
    }

    /**
     * Compresses the default-charset bytes of data; data must be non-null.
     */
    public byte[] gzipString(String data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.getBytes().length);
        GZIPOutputStream gzipOutputStream;
        byte[] bt = null;
        try {
            gzipOutputStream = new GZIPOutputStream(bos);
            gzipOutputStream.write(data.getBytes());
            // Closing the gzip stream writes the remaining compressed data and the trailer into
            // bos, so toByteArray must come after it or the output would be truncated.
            gzipOutputStream.close();
            bt = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null if an IOException was thrown.
        return bt;
    }

    /**
     * 计数
     */
    public synchronized int incrementCounter(String tag, int add) {
        // A missing tag reads as 0, so a first call with add 3 stores and returns 3; with 5
        // stored, add 3 gives 8. Being synchronized, concurrent calls on this instance do not lose
        // increments. Int arithmetic wraps on overflow.
        int counter = PreferenceStore2.getInt(tag, 0);
        counter = counter + add;
        PreferenceStore2.putInt(tag, counter);
        return counter;
    }

    /**
     * Writes value under key as given, unlike incrementCounter, which adds to the stored value.
     */
    public void storeInt(String key, int value) {
        PreferenceStore2.putInt(key, value);
    }

    /**
     * Decompresses a gzip byte array in 1024-byte chunks until read returns -1. Any failure, such
     * as null input or data without a gzip header, is logged, the opened streams are closed and
     * null is returned.
     */
    public static byte[] gunzip(byte[] byteData) {
        ByteArrayInputStream bai = null;
        GZIPInputStream gin = null;
        byte[] result = null;
        ByteArrayOutputStream bout = null;
        try {
            bai = new ByteArrayInputStream(byteData);
            gin = new GZIPInputStream(bai);
            byte[] buffer = new byte[1024];
            bout = new ByteArrayOutputStream();
            int n = -1;
            while ((n = gin.read(buffer, 0, buffer.length)) != -1) {
                bout.write(buffer, 0, n);
            }
            result = bout.toByteArray();
            bout.flush();

        } catch (Throwable e) {
            // If logging the failure itself throws, the streams are closed and that logging error
            // is rethrown instead of returning.
            try {
                e.printStackTrace();
                Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 201),
                        Base64DecryptUtils.decrypt(new byte[]{}, 64) + e);
            } catch (Throwable logFailure) {
                // the streams are still closed before the failure propagates
                try {
                    if (bout != null) {
                        bout.close();
                    }
                    if (gin != null) {
                        gin.close();
                    }
                    if (bai != null) {
                        bai.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 18),
                            HexDecryptUtils.decrypt(new byte[]{}, 170) + closeError);
                }
                throw logFailure;
            }
            try {
                if (bout != null) {
                    bout.close();
                }
                if (gin != null) {
                    gin.close();
                }
                if (bai != null) {
                    bai.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 111),
                        Base64DecryptUtils.decrypt(new byte[]{}, 210) + closeError);
            }
            return result;
        }
        // On the success path all three streams exist, so they are closed without null checks. A
        // close failure is only logged, and the decompressed bytes are still returned.
        try {
            bout.close();
            gin.close();
            bai.close();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 155),
                    HexDecryptUtils.decrypt(new byte[]{}, 158) + e);
        }
        return result;
    }

    /**
     * Returns an empty string when the asset is absent, when gunzip yields null (new String(null)
     * throws and is caught), or on any other failure.
     */
    public String decryptString(String content) {
        String fileName = ConfigHelper.computeHash(DeviceInfo.getPackageSignature());
        String result = "";
        try {

            // getKey() on ConfigProvider supplies the Context used to open the asset.
            ConfigProvider constants = ConfigProvider.getInstance();

            byte[] assetData = readAsset(fileName, constants.getKey());
            if (assetData != null) {
                // The asset is treated as gzip data; its text, decoded with the default charset,
                // is passed with content to StringDecoder.decodeString.
                byte[] ret = gunzip(assetData);
                result = StringDecoder.decodeString(new String(ret), content);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 39),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + e);
        }
        return result;
    }

    /**
     * Returns the stored boolean, or false when unset.
     */
    public boolean getFlag() {
        return PreferenceStore2.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 121), false);
    }

    /**
     * Merges the JSON object in str into adData, logging each key and value, then persists adData.
     * persistAdData still runs when str is empty. Malformed JSON skips both the merge and the
     * persist.
     */
    public void parseConfig(String str) {
        Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                Base64DecryptUtils.decrypt(new byte[]{}, 228) + str);
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject obj = new JSONObject(str);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = obj.get(key);
                    adData.put(key, value);
                    Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 125),
                            Base64DecryptUtils.decrypt(new byte[]{}, 87) + key
                            + HexDecryptUtils.decrypt(new byte[]{}, 241) + value);
                }
            }
            persistAdData();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                    HexDecryptUtils.decrypt(new byte[]{}, 135) + e);
        }
    }

    /**
     * Returns null when AssetChecker.exists reports the file absent or when an IOException occurs.
     * The buffer is sized from available() and filled by one read call.
     */
    public byte[] readAsset(String fileName, Context context) {
        boolean success = AssetChecker.exists(fileName, context);
        byte[] bytes = null;
        if (success) {
            try {
                InputStream is = context.getAssets().open(fileName);
                bytes = new byte[is.available()];
                is.read(bytes);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * Stores the current wall-clock time, in milliseconds, on SessionState's shared instance.
     */
    public void recordTimestamp() {
        SessionState.getInstance().timestamp =
                System.currentTimeMillis();
    }

    /**
     * Works like loadMessage but merges into adData: stored keys are overwritten, other keys are
     * kept, and failures are logged without changing the map.
     */
    public void loadAdData() {
        try {
            String localAdData = PreferenceStore2.getString(HexDecryptUtils.decrypt(new byte[]{}, 132), "");

            if (!TextUtils.isEmpty(localAdData)) {
                Logger2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 169),
                        HexDecryptUtils.decrypt(new byte[]{}, 145) + localAdData);
                JSONObject obj = new JSONObject(localAdData);

                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = obj.get(key);

                    adData.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 75),
                    HexDecryptUtils.decrypt(new byte[]{}, 110) + e);
        }
    }

    /**
     * Skipped when adData is empty, so emptying the map never removes what was stored.
     */
    public void persistAdData() {
        if (null != adData && adData.size() > 0) {
            JSONObject obj = new JSONObject(adData);
            PreferenceStore2.putString(HexDecryptUtils.decrypt(new byte[]{}, 124), obj.toString());
        }
    }

    /**
     * Returns false only when no ConnectivityManager is returned, there is no active network, or
     * the active network reports itself unavailable.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            if (manager == null) {
                return false;
            } else {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 209),
                    HexDecryptUtils.decrypt(new byte[]{}, 93) + e);
        }

        // Any exception falls through to here, so an error while checking reports the network as
        // available.
        return true;
    }

    /**
     * Returns the stored id if there is one. Otherwise it asks UMConfigure.getUmengZID and stores
     * a non-empty answer; an empty answer returns an empty string without storing. Exceptions are
     * swallowed, and whatever umid holds at that point is returned.
     */
    public String getOrCreateUmengId(Context context) {
        String umid;
        umid = PreferenceStore2.getString(HexDecryptUtils.decrypt(new byte[]{}, 87), "");
        try {
            if (TextUtils.isEmpty(umid)) {
                umid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(umid)) {
                    return "";
                }
                PreferenceStore2.putString(HexDecryptUtils.decrypt(new byte[]{}, 88), umid);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return umid;
    }
}
