/*
 * Wraps one private SharedPreferences file, opened by name through the app-wide context, with
 * typed getters that return the caller's default when a key is absent. Each setter writes a single
 * key through its own editor, and clear empties the whole file.
 */
package app2.ads.sdk.internal.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import adsdk.core.internal.common.base.util.AppContext;

/** A named preferences file of the ad code. */
public class ClassListLoader {
    public final SharedPreferences prefs;

    public ClassListLoader(String fileName) {
        // AppContext must already hold the application, which SdkManager.init sets, so make
        // loaders only after that init has run.
        prefs = AppContext.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and disk in the background, so a getter called right
        // after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
