/*
 * Stores analytics event records in one SQLite table behind a single process-wide store and tracks
 * each record until it is uploaded or removed. Records come in through enqueue, which posts an
 * InsertTask to the WorkerExecutor; the static insert method forwards to insertRecord, which
 * writes one row. loadBatch picks up to 100 rows that shouldRetry says are due, based on their
 * status and age, and returns them as an EventBatch. markUploaded, deleteByIds and deleteExpired
 * then update or remove rows. Every method that opens the database except clearAll and getCount
 * locks on the shared DatabaseHelper, so worker threads use the database one at a time.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.schedule.EventBatch;
import com.xiaomi.onetrack.worker.WorkerExecutor;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

/**
 * One instance per process holds the helper; creating it also posts a RecordCleaner to the worker.
 */
public class EventStore {
    private static final String TAG = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Limit on how many accepted rows loadBatch gathers per call; the scan stops as soon as count
     * reaches it.
     */
    private static final int BATCH_SIZE = 100;
    /**
     * shouldRetry never accepts a status at or above this value, and deleteExpired passes it as
     * its only selection argument.
     */
    private static final int MAX_RETRY = 4;
    private static final int MAX_CACHE_SIZE = 300;

    private static final String TABLE_NAME = null;
    private static final int MAX_AGE_DAYS = 7;
    /**
     * Set only inside init while the class lock is held; read without the lock by getInstance and
     * by init's outer check.
     */
    private static EventStore instance;
    /**
     * Opens the event database and also serves as the monitor that the synchronized blocks in this
     * class lock on.
     */
    private final DatabaseHelper helper;

    /**
     * Takes its context from AppContext, not from the caller, and posts the cleaner before the
     * store is published to other threads.
     */
    private EventStore() {
        Context appContext = AppContext.getContext();
        helper = new DatabaseHelper(appContext);
        registerCallback();
    }

    /**
     * Lazily creates the store on first use, so callers need not call init first as long as
     * AppContext already has a context.
     */
    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * The context argument is not passed on; the constructor reads AppContext.getContext() itself.
     */
    public static void init(Context context) {
        // The outer check skips locking once the store exists, and the inner check keeps two
        // threads that both passed the outer check from building two stores.
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
    }

    /**
     * Each call posts another RecordCleaner that holds this store; the constructor calls it once.
     */
    public void registerCallback() {
        final EventStore store = this;
        WorkerExecutor.post(new RecordCleaner(store));
    }


    /**
     * Returns at once and the write happens later on the worker thread. If posting throws, the
     * error is logged at debug level and the payload is lost.
     */
    public void enqueue(final EventPayload payload) {
        try {
            WorkerExecutor.post(new InsertTask(this, payload));
        } catch (Throwable e) {
            Logger2.debug(
                    HexDecryptUtils.decrypt(new byte[]{}, 248),
                    Base64DecryptUtils.decrypt(new byte[]{}, 202) + e.getMessage()
            );
        }
    }


    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. It also
     * returns -1 for an invalid record or for any Throwable, so -1 alone does not show whether a
     * row was written.
     */
    private long insertRecord(EventRecord record) {
        synchronized (helper) {
            try {
                // Invalid records are logged with their content and never reach the database.
                if (!record.isValid()) {
                    Logger2.warn(
                            Base64DecryptUtils.decrypt(new byte[]{}, 117),
                            Base64DecryptUtils.decrypt(new byte[]{}, 95) + record.getContent()
                    );
                    return -1;
                }

                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), record.getPackageName());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), record.getAppKey());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 208), record.getContent());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), record.getTimestamp());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 218), record.getEventId());
                // Writes the five values above as one row: package name, app key, content,
                // timestamp and event id.
                long result = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 94), null, values);
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 88),
                        Base64DecryptUtils.decrypt(new byte[]{}, 225) + result
                );
                // The extra row count runs only in debug mode. If it throws, the catch below
                // returns -1 even though the row was already inserted.
                if (Logger2.debugMode) {
                    Logger2.debug(
                            HexDecryptUtils.decrypt(new byte[]{-124, -32, -83, -62, -84, -59, -79, -34,
                                    -84, -31, -128, -18, -113, -24, -115, -1}, 197),
                            Base64DecryptUtils.decrypt(new byte[]{}, 81) + getCount()
                    );
                }
                return result;
            } catch (Throwable e) {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 20),
                        Base64DecryptUtils.decrypt(new byte[]{}, 113) + e.getMessage()
                );
                return -1;
            }
        }
    }



    /**
     * Static entry point so code outside the class that holds a store can call the private
     * insertRecord.
     */
    public static long insert(EventStore store, EventRecord record) {
        return store.insertRecord(record);
    }

    /**
     * Returns the same object the store locks on, so any caller that synchronizes on it waits for
     * the store's database work.
     */
    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    /**
     * Queries the whole table in the given order and walks the cursor, keeping only rows that
     * shouldRetry accepts. It returns EventBatch(count, records, isComplete), or null after any
     * exception.
     */
    public EventBatch loadBatch() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().query(
                        HexDecryptUtils.decrypt(new byte[]{}, 131),
                        null, null, null, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 141)
                );

                int typeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 137));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 241));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 246));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 245));
                int idIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                int statusIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 74));

                ArrayList<EventRecord> records = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                int count = 0;

                // Rejected rows still advance the cursor but do not count toward BATCH_SIZE. For
                // example, if 40 of 300 rows are due, all 300 are read and 40 are returned.
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(statusIndex);
                    long timestamp = cursor.getLong(timeIndex);

                    if (shouldRetry(currentTime, timestamp, status)) {
                        int type = cursor.getInt(typeIndex);
                        String id = cursor.getString(idIndex);

                        // Each record gets only its id, type, timestamp and status; content and
                        // app fields are not read here.
                        EventRecord record = new EventRecord();
                        record.setEventId(id);
                        record.setType(type);
                        record.setTimestamp(timestamp);
                        record.setStatus(status);
                        records.add(record);

                        // With 250 due rows, the loop breaks on the 100th accepted row while the
                        // cursor is still on that row, so the batch is marked incomplete.
                        if (++count >= BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // isComplete is true when nothing was found or the cursor ran past the last row.
                // If the 100th accepted row is also the last row, the break leaves isAfterLast
                // false; the next call then returns an empty batch that is complete.
                boolean isComplete;
                if (records.size() > 0) {
                    Logger2.debug(
                            HexDecryptUtils.decrypt(new byte[]{}, 17),
                            Base64DecryptUtils.decrypt(new byte[]{}, 214) + records.size()
                    );
                    if (cursor.isAfterLast()) {
                        Logger2.debug(
                                HexDecryptUtils.decrypt(new byte[]{}, 66),
                                HexDecryptUtils.decrypt(new byte[]{}, 47)
                        );
                        isComplete = true;
                    } else {
                        isComplete = false;
                    }
                } else {
                    isComplete = true;
                }

                return new EventBatch(count, records, isComplete);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(
                        HexDecryptUtils.decrypt(new byte[]{}, 195),
                        HexDecryptUtils.decrypt(new byte[]{}, 125),
                        e
                );
                clearAll();
            } catch (Exception e) {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 239),
                        "",
                        e
                );
            } finally {
                // Closes the cursor on every path, including both catch branches.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }


    /**
     * A status of zero or less means the row is always due, and a status of MAX_RETRY or more
     * means it is never due. For a status of 1 to 3, the row is due once the time elapsed since it
     * was recorded reaches the interval that SwitchManager gives for index status-1. Example:
     * status 2 uses index 1; a row stamped 1000 and checked at 61000 against an interval of 60000
     * is due. Math.abs also counts timestamps in the future by their distance from now.
     */
    public boolean shouldRetry(long currentTime, long timestamp, int status) {
        if (status <= 0) {
            return true;
        }
        if (status < MAX_RETRY) {
            int interval = SwitchManager.getRetryInterval(status - 1);
            return Math.abs(currentTime - timestamp) >= interval;
        }
        return false;
    }

    /**
     * Runs one formatted statement per id inside a single transaction, then ends the transaction
     * and closes the database. A null or empty list does nothing.
     */
    public void markUploaded(ArrayList<Integer> ids) {
        synchronized (helper) {
            try {
                if (ids != null && ids.size() > 0) {
                    // Decrypted value is not used
                    HexDecryptUtils.decrypt(new byte[]{}, 215);
                    SQLiteDatabase database = null;

                    try {
                        database = helper.getWritableDatabase();
                        database.beginTransaction();

                        for (int eventId : ids) {
                            // The id is an int, so it is formatted as a plain number along with
                            // the four name strings.
                            String query = String.format(
                                    HexDecryptUtils.decrypt(new byte[]{}, 226),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 149),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 159),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 3),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 91),
                                    eventId
                            );
                            database.execSQL(query);
                        }

                        // Marks the transaction successful; the commit itself happens in the
                        // endTransaction call below.
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(
                                HexDecryptUtils.decrypt(new byte[]{}, 50),
                                HexDecryptUtils.decrypt(new byte[]{}, 0) + e.getMessage()
                        );
                        if (database != null) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception closeError) {
                                Logger2.error(
                                    HexDecryptUtils.decrypt(new byte[]{-97, -5, -74, -39, -73, -34, -86, -59,
                                            -73, -6, -101, -11, -108, -13, -106, -28}, 222),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 41) + closeError.getMessage()
                                );
                            }
                        }
                        return;
                    } catch (Throwable e) {
                        if (database != null) {
                            try {
                                database.endTransaction();
                                database.close();
                            } catch (Exception closeError) {
                                Logger2.error(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 190),
                                    HexDecryptUtils.decrypt(new byte[]{}, 66) + closeError.getMessage()
                                );
                            }
                        }
                        throw e;
                    }

                    // Reached only after every statement succeeded. This commits the updates, and
                    // closing the database makes the next getWritableDatabase open it again.
                    try {
                        database.endTransaction();
                        database.close();
                    } catch (Exception e) {
                        Logger2.error(
                            HexDecryptUtils.decrypt(new byte[]{-127, -27, -88, -57, -87, -64, -76, -37,
                                    -87, -28, -123, -21, -118, -19, -120, -6}, 192),
                            HexDecryptUtils.decrypt(new byte[]{}, 246) + e.getMessage()
                        );
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(
                        HexDecryptUtils.decrypt(new byte[]{}, 194),
                        HexDecryptUtils.decrypt(new byte[]{}, 39) + e.getMessage()
                );
            }
        }
    }

    /**
     * Builds one WHERE clause that lists every id and deletes them in a single call. It returns
     * the number of rows deleted, or 0 for a null or empty list or after an exception.
     */
    public int deleteByIds(ArrayList<Integer> ids) {
        synchronized (helper) {
            int deletedCount = 0;

            if (ids != null && ids.size() != 0) {
                try {
                    SQLiteDatabase database = helper.getWritableDatabase();

                    // This is only a capacity hint for the builder, which grows if needed.
                    // Example: first id 123 with 50 ids gives (3+1)*50+16 = 216 characters.
                    int estimatedSize = (Long.toString(ids.get(0)).length() + 1) * ids.size()
                                        + 16;

                    StringBuilder deleteClause = new StringBuilder(estimatedSize);

                    deleteClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 28));

                    deleteClause.append(HexDecryptUtils.decrypt(new byte[]{}, 63));
                    // The first id is written without a separator, and the loop puts a separator
                    // before each later id, so [5, 9, 12] becomes 5, separator, 9, separator, 12
                    // between the prefix and the suffix.
                    deleteClause.append(ids.get(0));

                    int idCount = ids.size();
                    for (int i = 1; i < idCount; i++) {
                        deleteClause.append(HexDecryptUtils.decrypt(new byte[]{}, 65));
                        deleteClause.append(ids.get(i));
                    }

                    deleteClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 171));

                    deletedCount = database.delete(
                            HexDecryptUtils.decrypt(new byte[]{}, 68),
                            deleteClause.toString(),
                            null
                    );

                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{}, 216),
                            Base64DecryptUtils.decrypt(new byte[]{}, 79) + deletedCount
                    );
                    if (Logger2.debugMode) {
                        Logger2.debug(
                                Base64DecryptUtils.decrypt(new byte[]{}, 44),
                                HexDecryptUtils.decrypt(new byte[]{}, 212) + getCount()
                        );
                    }
                } catch (Exception e) {
                    Logger2.error(
                            HexDecryptUtils.decrypt(new byte[]{}, 178),
                            Base64DecryptUtils.decrypt(new byte[]{}, 250) + e
                    );
                    // The delete is one statement, so on failure 0 is returned and no partial
                    // count is reported.
                    return 0;
                }

                return deletedCount;
            }

            return deletedCount;
        }
    }

    /**
     * SQLiteDatabase.delete with a null where clause removes every row. This method takes no lock
     * itself; its caller, loadBatch, already holds the helper lock. Exceptions are printed and
     * swallowed.
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(
                    Base64DecryptUtils.decrypt(new byte[]{}, 207),
                    null, null
            );
            Logger2.debug(
                    Base64DecryptUtils.decrypt(new byte[]{}, 87),
                    HexDecryptUtils.decrypt(new byte[]{}, 65)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts every row without taking the lock; the callers shown here call it only while they
     * already hold the lock. Any exception goes to the caller.
     */
    public long getCount() {
        long count = DatabaseUtils.queryNumEntries(
                helper.getReadableDatabase(),
                HexDecryptUtils.decrypt(new byte[]{}, 46)
        );
        return count;
    }

    /**
     * Uses one selection and argument, the MAX_RETRY value, both to find matching rows and to
     * delete them. Failures are logged at info level and never thrown.
     */
    public void deleteExpired() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase database = helper.getWritableDatabase();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 196);
                String[] selectionArgs = new String[]{
                        Long.toString(MAX_RETRY)
                };

                // First query to check which records match the criteria
                cursor = database.query(
                        Base64DecryptUtils.decrypt(new byte[]{}, 244),
                        new String[]{},
                        selection,
                        selectionArgs,
                        null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 180)
                );

                // The delete runs only when the query found at least one matching row, so an empty
                // match writes nothing.
                if (cursor.getCount() != 0) {
                    // If records exist, perform the delete operation
                    int deleted = database.delete(
                            Base64DecryptUtils.decrypt(new byte[]{}, 48),
                            selection,
                            selectionArgs
                    );
                    Logger2.debug(
                            HexDecryptUtils.decrypt(new byte[]{79, 43, 102, 9, 103, 14, 122, 21,
                                    103, 42, 75, 37, 68, 35, 70, 52}, 14),
                            Base64DecryptUtils.decrypt(new byte[]{}, 137) + deleted
                    );
                }

                if (Logger2.debugMode) {
                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{}, 144),
                            HexDecryptUtils.decrypt(new byte[]{}, 85) + this.getCount()
                    );
                }
            } catch (Exception e) {
                Logger2.info(
                        HexDecryptUtils.decrypt(new byte[]{}, 108),
                        Base64DecryptUtils.decrypt(new byte[]{}, 163) + e
                );
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }


    /**
     * Creates the database at version 1 with the default cursor factory, since null is passed.
     * onCreate runs its table statement once, when the database file does not exist yet.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;
        public static final String KEY_ID = null;
        public static final String KEY_PRIORITY = null;
        public static final String KEY_STATUS = null;
        public static final String KEY_EVENT = null;
        public static final String KEY_RETRY = null;
        public static final String KEY_EXTRA = null;
        public static final String KEY_TIME = null;
        public static final String KEY_FLAG = null;
        public static final String KEY_SIZE = null;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 167), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The create statement comes from the decrypt helper at runtime, and execSQL runs it
            // as given.
            String createTableSql = HexDecryptUtils.decrypt(new byte[]{}, 92);
            db.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
