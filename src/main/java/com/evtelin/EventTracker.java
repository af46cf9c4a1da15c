/*
 * Sends named events to the shared com.dralaren analytics tracker, always with the application
 * returned by AdData. reportInit sends most names with no parameters, but for one name it first
 * reads four values from ConfigStore. reportEvent turns each value of an object map into a string,
 * and reportEventMap passes its map through unchanged. Each reporting method catches any Throwable
 * and only prints it, so a failed report never reaches the caller.
 */
package com.evtelin;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import app.ads.sdk.core.base.AdData;
import app.sdk.core.core.config.ConfigStore;

public final class EventTracker {

    private static boolean eventsEnabled;

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private EventTracker() {
    }

    public static void reportInit(String eventName) {
        HashMap<String, String> paramsValueHashMap;
        try {
            // Only one name takes the parameter path below. Any other name is sent with no
            // parameters, and the method then returns.
            if (!TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                com.dralaren.analytics.EventTracker.getInstance()
                        .event(AdData.getApplication(), eventName);
                return;
            }
            paramsValueHashMap = new HashMap<>();
        } catch (Throwable th5) {
            th5.printStackTrace();
            return;
        }
        // Each parameter is read on its own; the first failure stops the report.
        String key1 = HexDecryptUtils.decrypt(new byte[]{}, 88);
        // The map key and the ConfigStore lookup name are separate strings, and the map stores
        // whatever value ConfigStore returns for that name.
        try {
            paramsValueHashMap.put(key1,
                    ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 241)));
        } catch (Throwable th4) {
            th4.printStackTrace();
            return;
        }
        String key2 = Base64DecryptUtils.decrypt(new byte[]{}, 136);
        try {
            paramsValueHashMap.put(key2,
                    ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 208)));
        } catch (Throwable th3) {
            th3.printStackTrace();
            return;
        }
        String key3 = Base64DecryptUtils.decrypt(new byte[]{}, 142);
        try {
            paramsValueHashMap.put(key3,
                    ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 209)));
        } catch (Throwable th2) {
            th2.printStackTrace();
            return;
        }
        String key4 = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        try {
            paramsValueHashMap.put(key4,
                    ConfigStore.getInstance().getValue(Base64DecryptUtils.decrypt(new byte[]{}, 112)));
            // Reached only if all four puts succeed. A failure in any earlier block returns first,
            // so a partly filled map is never reported.
            com.dralaren.analytics.EventTracker.getInstance()
                    .event(AdData.getApplication(), eventName, paramsValueHashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void checkEnabled() {
        boolean enabled = eventsEnabled;
    }

    public static void reportEvent(String eventName, Map<String, Object> params) {
        try {
            HashMap paramsValueHashMap = new HashMap();
            // A null params map still sends the event, with an empty map instead of failing.
            if (params != null) {
                for (String key : params.keySet()) {
                    // Concatenating with an empty string turns each value into text. An Integer 5
                    // becomes "5", and a null value becomes the text "null".
                    paramsValueHashMap.put(key, params.get(key) + "");
                }
            }
            com.dralaren.analytics.EventTracker.getInstance()
                    .event(AdData.getApplication(), eventName, paramsValueHashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void reportEventMap(String str, HashMap<String, String> hashMap) {
        try {
            // The caller's map is passed as given, without conversion, and any exception from the
            // tracker is printed and swallowed.
            com.dralaren.analytics.EventTracker.getInstance()
                    .event(AdData.getApplication(), str, hashMap);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
