/*
 * Keeps per-key configuration records in memory, backed by a SQLite database reached through
 * DatabaseHelper, and reads typed values out of each record's JSON extras. Reads go through
 * getEntry or findJsonItem. They reload a key with loadEntry when the key is absent from entries
 * or marked true in reloadFlags. loadEntry runs a RecordQueryTask on SimpleHandlerThread and waits
 * at most five seconds. Writes go through saveEntriesAsync, which posts an EventWriteTask; each
 * key that saveEntries writes is marked for reload. One shared instance is created on first use by
 * InstanceHolder.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.storage.SimpleHandlerThread;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String TAG = null;
    /**
     * Cached records by key; only loadEntry fills it, with non-null results, and nothing here
     * removes a key.
     */
    private ConcurrentHashMap<String, StoredEvent> entries =
            new ConcurrentHashMap<>();
    /**
     * True means the database row was rewritten after the cached copy was loaded; saveEntries sets
     * it true and a successful loadEntry sets it false, while a key with no flag counts as not
     * stale.
     */
    private ConcurrentHashMap<String, Boolean> reloadFlags =
            new ConcurrentHashMap<>();
    /**
     * Created once in the constructor and handed to the helper tasks through getDbHelper.
     */
    private DatabaseHelper dbHelper;
    private static final int MAX_PERCENTAGE = 100;

    /**
     * Public access to readPercentage, so callers get the same clamping rule, e.g. 150 becomes
     * 100.
     */
    public static int parsePercentage(JSONObject param) {
        return readPercentage(param);
    }



    /**
     * Upserts the whole batch in one transaction: for each record it counts rows matching the key
     * and updates them if any exist, otherwise inserts a row; writeEntries is the static route the
     * write task uses to reach it.
     */
    private void saveEntries(ArrayList<StoredEvent> records) {
        SQLiteDatabase db = null;
        // 0: interrupted by an error, 1: committed, 2: failed with an exception
        int outcome = 0;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The same selection and key argument serve both the count and the update, so the
            // update touches exactly the rows that were counted.
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 251);
            for (StoredEvent record : records) {
                ContentValues values = new ContentValues();
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 63), record.key);
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 119), Long.valueOf(record.timestamp));
                // extras and data go in only when non-null, so an update leaves those columns as
                // they were instead of clearing them.
                if (record.extras != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 242), record.extras.toString());
                }
                if (record.data != null) {
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 84), record.data);
                }
                long count = DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 20), selection, new String[]{record.key});
                // For example, a key already stored gives a count of 1 and takes the update
                // branch; a new key gives 0 and is inserted.
                if (count > 0) {
                    int updated = db.update(HexDecryptUtils.decrypt(new byte[]{}, 63), values, selection, new String[]{record.key});
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 113) + updated);
                } else {
                    long id = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 96), null, values);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 111) + id);
                }
                // Marking the key makes the next getEntry or findJsonItem read it back from the
                // database instead of returning the cached copy.
                reloadFlags.put(record.key, true);
            }
            // Commit happens only if every record got here; an exception skips this line, and
            // endTransaction then rolls back the whole batch.
            db.setTransactionSuccessful();
            outcome = 1;
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 221), e);
            outcome = 2;
        } finally {
            // endTransaction runs only if a database was obtained, and outcome picks which message
            // is logged if it fails.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e2) {
                    if (outcome == 1) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 94) + e2);
                    } else if (outcome == 2) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 156) + e2);
                    } else {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 23) + e2);
                    }
                }
            }
        }
    }

    /**
     * Reloads the key if needed, then scans an array in the record's extras for the first object
     * whose named field equals sub; empty key or sub, a missing array, no match, or any exception
     * all give null.
     */
    private JSONObject findJsonItem(String key, String sub) {
        JSONObject parsedItem = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(sub)) {
            try {
                // && binds tighter than ||, so a reload happens when the key is missing, or when
                // it has a flag that is true.
                if (entries.get(key) == null || reloadFlags.containsKey(key) && reloadFlags.get(key)) {
                    loadEntry(key);
                }
                StoredEvent entry = entries.get(key);
                if (entry != null && entry.extras != null) {
                    JSONObject extras = entry.extras;
                    JSONArray items = extras.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 125));
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            if (TextUtils.equals(sub, item.optString(HexDecryptUtils.decrypt(new byte[]{}, 3)))) {
                                parsedItem = item;
                                if (Logger2.debugMode) {
                                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 224) + (parsedItem != null ? parsedItem.toString() : ""));
                                }
                                return parsedItem;
                            }
                        }
                    }
                    // The entry exists but has no matching array element, so there is nothing to
                    // return.
                    return null;
                }
            } catch (Exception e) {
                Log.e(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 110) + e.toString());
            }
        }
        return null;
    }

    /**
     * Gives "" only when no entry is found; an entry whose data is null still yields null.
     */
    public String getEntryString(String key) {
        StoredEvent entry = getEntry(key);
        return entry != null ? entry.data : "";
    }

    /**
     * Returns 0 when the entry, its extras or the field is missing, since optInt defaults to 0.
     */
    public int getEntryInt(String key) {
        StoredEvent entry = getEntry(key);
        if (entry == null || entry.extras == null) {
            return 0;
        }
        return entry.extras.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 123));
    }

    /**
     * Returns null for an empty key; otherwise it refreshes the key if needed and returns whatever
     * is cached, which may be an older copy or null if loading failed or timed out.
     */
    public StoredEvent getEntry(String key) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 70) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 231) + reloadFlags + Base64DecryptUtils.decrypt(new byte[]{}, 133) + String.valueOf(entries.get(key)));
        // A failed reload is only logged, so the previously cached record is still returned.
        try {
            if (entries.get(key) == null || reloadFlags.containsKey(key) && reloadFlags.get(key)) {
                loadEntry(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 247) + e.getMessage());
        }
        return entries.get(key);
    }

    /**
     * Private, so InstanceHolder is the only creator; the database helper is built from the
     * application context held by AppContext.
     */
    private ConfigManager2() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    // Gives the helper tasks access to the private members
    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    public static void writeEntries(ConfigManager2 manager, ArrayList records) {
        manager.saveEntries(records);
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns at once; the rows are written later on the handler thread, so reads made before then
     * still see the old cache.
     */
    public void saveEntriesAsync(ArrayList<StoredEvent> records) {
        SimpleHandlerThread.post(new EventWriteTask(this, records));
    }

    /**
     * Runs a DeleteTask on the handler thread and blocks the caller with no timeout until it
     * completes; failures are printed, not thrown.
     */
    public void preload(String key) {
        FutureTask<Void> future = new FutureTask<>(
                new DeleteTask(this, key), null);
        SimpleHandlerThread.post(future);
        try {
            future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to the given default when no item matches or when getBoolean throws because
     * subKey is absent or not a boolean; the other typed getters below follow the same pattern.
     */
    public boolean getBooleanValue(String key, String sub, String subKey, boolean entry) {
        try {
            JSONObject item = findJsonItem(key, sub);
            if (item == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 220));
                return entry;
            }
            return item.getBoolean(subKey);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 62) + ex.toString());
            return entry;
        }
    }

    /**
     * Reads the same extras field as getEntryInt but as text, with "" when the entry, its extras
     * or the field is missing.
     */
    public String getEntryJsonString(String key) {
        StoredEvent entry = getEntry(key);
        return entry == null || entry.extras == null ? "" : entry.extras.optString(Base64DecryptUtils.decrypt(new byte[]{}, 123));
    }

    public String getStringValue(String key, String sub, String subKey, String entry) {
        try {
            JSONObject item = findJsonItem(key, sub);
            if (item == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 167));
                return entry;
            }
            return item.getString(subKey);
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 13) + ex.toString());
            return entry;
        }
    }

    public int getIntValue(String key, String sub, String subKey, int entry) {
        try {
            JSONObject item = findJsonItem(key, sub);
            if (item == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 252));
                return entry;
            }
            return item.getInt(subKey);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 169) + ex.toString());
            return entry;
        }
    }

    public long getLongValue(String key, String sub, String subKey, long entry) {
        try {
            JSONObject item = findJsonItem(key, sub);
            if (item == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 236));
                return entry;
            }
            return item.getLong(subKey);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 226) + ex.toString());
            return entry;
        }
    }

    public double getDoubleValue(String key, String sub, String subKey, double entry) {
        try {
            JSONObject item = findJsonItem(key, sub);
            if (item == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 37), HexDecryptUtils.decrypt(new byte[]{}, 124));
                return entry;
            }
            return item.getDouble(subKey);
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 33), Base64DecryptUtils.decrypt(new byte[]{}, 225) + ex.toString());
            return entry;
        }
    }

    /**
     * Waits at most five seconds for the query task; only a non-null result replaces the cache and
     * clears the reload flag, so a null result or a timeout leaves both unchanged and the next
     * read tries again.
     */
    public void loadEntry(String key) {
        FutureTask<StoredEvent> future = new FutureTask<>(new RecordQueryTask(this,
                key));
        SimpleHandlerThread.post(future);
        try {
            StoredEvent entry = future.get(5,
                    TimeUnit.SECONDS);
            if (entry != null) {
                entries.put(key, entry);
                reloadFlags.put(key, false);
                if (Logger2.debugMode) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 72) + key + Base64DecryptUtils.decrypt(new byte[]{}, 36) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.toString());
        }
    }

    /**
     * False unless the entry's extras contain flagName; a value that optBoolean cannot read as a
     * boolean also gives false.
     */
    public boolean getFlag(String key, String flagName) {
        boolean flag = false;
        try {
            StoredEvent entry = getEntry(key);
            if (entry != null && entry.extras != null && entry.extras.has(flagName)) {
                flag = entry.extras.optBoolean(flagName);
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 85) + ex.toString());
        }
        return flag;
    }

    /**
     * Defaults to 100 when the field is absent and clamps anything outside 0 to 100 back to 100,
     * e.g. 42 stays 42 and -5 becomes 100; a null param throws inside the try and also gives 100.
     */
    private static int readPercentage(JSONObject param) {
        int percentage = 100;
        try {
            percentage = param.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 193), MAX_PERCENTAGE);
            if (percentage < 0 || percentage > MAX_PERCENTAGE) {
                percentage = MAX_PERCENTAGE;
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 34) + e.getMessage());
        }
        return percentage;
    }

    /**
     * Returns 100 for an empty key or when no entry can be loaded; otherwise it uses the matching
     * item's value, or the entry's sequence when the item has none. For example, an item value of
     * 20 returns 20.
     */
    public long getLimit(String key, String sub) {
        long limit = 100;
        if (TextUtils.isEmpty(key)) {
            return limit;
        }
        try {
            // Only a missing key is loaded here; a stale flag is still handled, because
            // getIntValue goes through findJsonItem.
            if (entries.get(key) == null) {
                loadEntry(key);
            }
            if (entries.get(key) != null) {
                limit = getIntValue(key, sub, HexDecryptUtils.decrypt(new byte[]{}, 205), -1);
                // -1 is the default passed to getIntValue, so a missing item, a missing field and
                // a stored value of -1 all take the sequence fallback.
                if (limit == -1) {
                    StoredEvent entry = entries.get(key);
                    if (entry != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 17) + entry.sequence);
                        return entry.sequence;
                    }
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 166) + limit);
                return limit;
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 174) + ex.toString());
        }
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 255));
        return MAX_PERCENTAGE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance is first called, and Java's class
     * initialization runs that only once, even across threads.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();
        private InstanceHolder() {
            // 私有构造方法，防止外部实例化
        }
        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }
}
