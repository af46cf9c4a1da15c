/*
 * Static helpers over one private SharedPreferences file opened from the global application
 * context. Getters return the given default when a key is absent. Each setter opens its own editor
 * and calls apply, which updates memory at once and writes to disk in the background.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

public class PreferenceStore {

    public static SharedPreferences getPrefs() {
        return GlobalContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 51), Context.MODE_PRIVATE);
    }

    /**
     * Use this to batch several writes into one apply instead of calling the per-key setters.
     */
    public static SharedPreferences.Editor newEditor() {
        return getPrefs().edit();
    }

    public static int getIntPref(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLongPref(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static String getStringPref(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putIntPref(String key, int value) {
        newEditor().putInt(key, value).apply();
    }

    public static void putLongPref(String key, long value) {
        newEditor().putLong(key, value).apply();
    }

    public static void putStringPref(String key, String value) {
        newEditor().putString(key, value).apply();
    }

    public static void putBooleanPref(String key, boolean value) {
        newEditor().putBoolean(key, value).apply();
    }
}
