/*
 * Static wrapper over one SharedPreferences file held in prefs, which init must set before any
 * other call because every accessor dereferences it. The scalar getters and setters build their
 * key by concatenation in buildKey, while the string-set and map methods use the given key as is.
 * Maps are kept as JSON text: putMap writes one object, and getNestedMap reads an object of
 * objects, turning each inner text into a map through parseMap.
 */
package app.cache.store.clock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamParser {
    /**
     * Shared by every method and null until init runs.
     */
    public static SharedPreferences prefs;

    public static boolean getBoolean(String str, String str2, boolean z) {
        return prefs.getBoolean(buildKey(str, str2), z);
    }

    public static long getLong(String str, String str2, long j) {
        return prefs.getLong(buildKey(str, str2), j);
    }

    public static HashMap<String, String> parseMap(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            // If the text does not parse, the trace is printed and the empty map is returned.
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str2 = keys.next();
                // getString stores each value as text, so a nested object or a number arrives as
                // its JSON string form.
                hashMap.put(str2, jSONObject.getString(str2));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static Set<String> getStringSet(String str, Set<String> set) {
        return prefs.getStringSet(str, set);
    }

    public static String getString(String str, String str2, String str3) {
        return prefs.getString(buildKey(str, str2), str3);
    }

    public static boolean contains(String str, String str2) {
        return prefs.contains(buildKey(str, str2));
    }

    public static int getInt(String str, String str2, int i) {
        return prefs.getInt(buildKey(str, str2), i);
    }

    /**
     * No separator is inserted, so ("ab", "c") and ("a", "bc") both give the key "abc".
     */
    public static String buildKey(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static void putBoolean(String str, String str2, boolean z) {
        Editor edit = prefs.edit();
        edit.putBoolean(buildKey(str, str2), z);
        // Scalar puts use commit, which writes synchronously on the calling thread. putStringSet
        // and putMap use apply, which writes in the background.
        edit.commit();
    }

    public static void putLong(String str, String str2, long j) {
        Editor edit = prefs.edit();
        edit.putLong(buildKey(str, str2), j);
        edit.commit();
    }

    public static void putStringSet(String str, Set<String> set) {
        Editor edit = prefs.edit();
        edit.putStringSet(str, set);
        edit.apply();
    }

    public static <K, V> void putMap(String str, Map<K, V> map) {
        Editor edit = prefs.edit();
        try {
            // If the map cannot be converted to JSON, nothing is put but the editor is still
            // applied, so the stored value stays as it was.
            edit.putString(str, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    public static void putString(String str, String str2, String str3) {
        Editor edit = prefs.edit();
        edit.putString(buildKey(str, str2), str3);
        edit.commit();
    }

    // Reads a JSON object whose values are themselves JSON objects; null when nothing is stored.
    public static HashMap<String, HashMap<String, String>> getNestedMap(String str) {
        String string = prefs.getString(str, "");
        // A missing or empty entry returns null rather than an empty map, so callers must check
        // for null.
        if (string.length() <= 0) {
            return null;
        }
        HashMap<String, HashMap<String, String>> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject(string);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str2 = keys.next();
                // parseMap handles its own errors, so an inner value that is not valid JSON
                // becomes an empty map and the loop continues. If the outer text fails to parse,
                // the map returned holds only the entries read before the failure.
                hashMap.put(str2, parseMap(jSONObject.getString(str2)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    public static void putInt(String str, String str2, int i) {
        Editor edit = prefs.edit();
        edit.putInt(buildKey(str, str2), i);
        edit.commit();
    }

    public static void init(Context context) {
        // Only the first call opens the file; later calls, even with a different context, keep the
        // first instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 13), Context.MODE_PRIVATE);
        }
    }
}
