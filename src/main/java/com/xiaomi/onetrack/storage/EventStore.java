/*
 * Keeps tracked events in a local SQLite table until they are read back in batches and deleted by
 * row id. save posts an EventTask to SimpleHandlerThread, and the task reaches insertRecord
 * through doInsert. Each row holds the app id, package, event name, priority, insert time and the
 * event's JSON content, encrypted with a key hashed from Codec.getSeed(). queryBatch decrypts rows
 * in the table's sort order until a size limit, and returns the JSON items with their ids for a
 * later deleteByIds. Inserts and deletes lock on dbHelper, and SwitchManager is turned off after a
 * stored insert and turned on when a delete leaves the table empty.
 */
package com.xiaomi.onetrack.storage;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.config2.BannerView;
import com.xiaomi.onetrack.config2.Codec;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TimeStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 99);
    private static final boolean DEBUG = false;
    /**
     * Built once by init; getInstance calls init on first use.
     */
    private static EventStore instance;

    private DatabaseHelper dbHelper;

    /**
     * Limit on one row's encrypted content; insertRecord logs and drops a larger event, e.g. a
     * ciphertext of 250 KB is never stored.
     */
    private static final int MAX_ITEM_BYTES = 200 * 1024;
    /**
     * Soft limit for one batch in queryBatch, measured in characters of decrypted JSON. The row
     * that reaches it is still included, so a batch can exceed it by up to one item.
     */
    private static final int MAX_TOTAL_BYTES = 300 * 1024;
    private static final int MAX_ROWS = 300;
    private static final int MAX_DAYS = 7;
    private static final String SECRET_SOURCE = HexDecryptUtils.decrypt(new byte[]{}, 86);
    /**
     * One receiver instance shared by every call to registerReceiver.
     */
    private static BroadcastReceiver receiver = new ActionDispatcher();

    /**
     * Private so that only init builds the store; construction queues an expired-record cleanup
     * right away.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleCleanup();
    }

    // Gives tasks of this package access to the helper of a store.
    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * init calls this on every invocation, including when the instance already existed.
     */
    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 91));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 250));
        context.registerReceiver(receiver, filter);
    }

    /**
     * A null where clause deletes every row; any exception is printed and swallowed, so callers
     * carry on.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 134), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 232));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for debug logs and for the SwitchManager state after deletes.
     */
    public long count() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, HexDecryptUtils.decrypt(new byte[]{}, 181));
    }

    // Lets tasks of this package run the insert of a store.
    public static void doInsert(EventStore store, EventPayload data) {
        store.insertRecord(data);
    }

    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Holds the dbHelper lock so it cannot interleave with deleteByIds. Invalid payloads are
     * logged and skipped before the database is opened.
     */
    private void insertRecord(EventPayload data) {
        synchronized (dbHelper){
            if (!data.isValid()) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 225) + data.getEventName());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 47), data.getAppId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), data.getPackageName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), data.getEventName());
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 26), data.getPriority());
            // The stored time is the moment of insert, not a time carried by the payload.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 55), System.currentTimeMillis());
            // Encryption happens before the size check, so MAX_ITEM_BYTES applies to the
            // ciphertext length.
            byte[] encData = encrypt(data.getContent().toString());
            if (encData.length > MAX_ITEM_BYTES) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 252), HexDecryptUtils.decrypt(new byte[]{}, 131));
                return;
            }
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 96), encData);

            // insert returns the new row id, or -1 on failure; only a stored row goes on to the
            // time store and the switch update.
            long res = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 38), null, values);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 145) + res);
            if (res != -1L) {
                if (Logger2.debugMode) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(new byte[]{}, 156) + count());
                }
                long currentTimeMillis = System.currentTimeMillis();
                // For one specific event name, the insert time is also kept in TimeStore.
                if (HexDecryptUtils.decrypt(new byte[]{}, 66).equals(data.getEventName())) {
                    TimeStore.saveTime(currentTimeMillis);
                }
                // The table now holds at least one row, so the switch is turned off; deleteByIds
                // turns it back on once the count reaches zero.
                SwitchManager.setEnabled(false);
            }
        }
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers end up with one
     * instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * No database work happens on the caller's thread; the posted EventTask inserts later, so a
     * queryBatch right after save may not see the event yet.
     */
    public synchronized void save(EventPayload eventTO) {
        SimpleHandlerThread.post(new EventTask(this, eventTO));
    }

    /**
     * Returns null when the table is empty, when the first row's priority is above the requested
     * one, or on an error. Only the first row's priority is compared: with priority 1, a first row
     * at 2 returns null, while a first row at 0 lets every later row in whatever its priority.
     */
    public QueryResult queryBatch(int priority) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sortOrder = Base64DecryptUtils.decrypt(new byte[]{}, 144);
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 137), null, null, null, null, null, sortOrder);
            int indexId = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 185));
            int indexTag = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 156));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 210));
            int indexPriority = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            int indexData =  cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            int indexCreated = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 138));
            JSONArray items = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int count = 0;
            boolean checkPriority = true;
            int totalSize = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexId);
                cursor.getLong(indexCreated);
                cursor.getString(indexTag);
                String itemJson = null;
                byte[] encData = cursor.getBlob(indexData);
                // A null blob, or a decrypt that returns null, leaves itemJson null.
                if (encData != null) {
                    itemJson = decrypt(encData);
                }
                if (checkPriority) {
                    int dbPriority = cursor.getInt(indexPriority);
                    if (dbPriority <= priority) {
                        checkPriority = false;
                    } else {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 242) + priority + HexDecryptUtils.decrypt(new byte[]{}, 211) + dbPriority);
                        return null;
                    }
                }

                try {
                    // Parsing comes before counting: a row that fails to parse keeps its id in ids
                    // but adds nothing to items, count or totalSize.
                    JSONObject itemObj = new JSONObject(itemJson);
                    items.put(itemObj);
                    ids.add(id);
                    count++;
                } catch (Exception e) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 152), e);
                    // the unreadable row goes with the batch's rows once they are sent
                    ids.add(id);
                    continue;
                }
                // With items of 100 000, 120 000 and 90 000 chars the running total reaches 310
                // 000, which is at least 307 200, so the third item is kept and the loop stops.
                totalSize += itemJson.length();
                if (totalSize < MAX_TOTAL_BYTES) {
                    continue;
                }
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 157) + totalSize);
                break;
            }
            // After the loop the cursor is either past the end, which sets hasPriority true, or on
            // the row that caused the break, whose own priority is compared with the requested
            // one.
            if (ids.size() > 0) {
                boolean hasPriority;
                if (cursor.isAfterLast()) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 9), HexDecryptUtils.decrypt(new byte[]{}, 41));
                    hasPriority = true;
                } else if (cursor.getInt(indexPriority) > priority) {
                    hasPriority = true;
                } else {
                    hasPriority = false;
                }
                return new QueryResult(items, count, ids, hasPriority);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 200), e);
            clearAll();
            return null;
        } catch (Exception e) {
            // Other failures are only logged and fall through to the final null return, after the
            // finally block closes the cursor.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Uses the same SimpleHandlerThread posting as save.
     */
    public void scheduleCleanup() {
        SimpleHandlerThread.post(new ExpiredRecordCleaner(this));
    }

    /**
     * Returns the number of rows deleted, or 0 for null or empty input and on any error.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper){
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            int rows;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Only presizes the builder: one digit count per id, taken from the first id, plus
                // a separator each and 16 for the clause text. For 3 ids of 4 digits that is
                // (4+1)*3+16 = 31 chars.
                int capacity = (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16;
                StringBuilder sb = new StringBuilder(capacity);
                // The clause is a prefix, the first id, a separator before each further id and a
                // closing suffix, so the ids go into the SQL as digits rather than as bound
                // arguments.
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 164));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
                sb.append(ids.get(0));
                int size = ids.size();
                for (int i = 1; i < size; i++) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 213));
                    sb.append(ids.get(i));
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                rows = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 125), sb.toString(), null);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-116, -6, -97, -15, -123, -56, -87, -57, -90, -63, -92, -42}, 201), Base64DecryptUtils.decrypt(new byte[]{}, 197) + rows);
                // The count is taken through getInstance() rather than this object, then the
                // switch goes on only when no rows remain.
                long count = getInstance().count();
                SwitchManager.setEnabled(count == 0L);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{-36, -86, -49, -95, -43, -104, -7, -105, -10, -111, -12, -122}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 110) + count);
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 231) + e);
                return 0;
            }

            return rows;
        }

    }

    /**
     * The key is the text of DigestUtils.hash over Codec.getSeed(), turned into bytes with the
     * platform charset. decrypt derives its key the same way on each call, and both methods work
     * on the full string.
     */
    public static byte[] encrypt(String s) {
        String key = DigestUtils.hash(Codec.getSeed(), true);
        return BannerView.encrypt(s.getBytes(), key.getBytes());
    }

    /**
     * A null result from BannerView.decrypt becomes a null string, which queryBatch then has as
     * its item text.
     */
    public static String decrypt(byte[] bs) {
        byte[] plain = BannerView.decrypt(bs, DigestUtils.hash(Codec.getSeed(), true).getBytes());
        return plain != null ? new String(plain) : null;
    }

    /**
     * Opens the database at version 1 under a name computed when the helper is built. onCreate
     * runs the table creation statement on first open, and onUpgrade does nothing.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public static final String COL_ID = null;
        public static final String COL_TAG = null;
        public static final String COL_TYPE = null;
        public static final String COL_SIZE = null;
        public static final String COL_CREATED = null;
        public static final String COL_FLAG = null;
        public static final String COL_EVENT = null;
        public static final String COL_DATA = null;
        public static final String COL_PRIORITY = null;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 40), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTable = Base64DecryptUtils.decrypt(new byte[]{}, 224);
            db.execSQL(createTable);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }
    }
}
