/*
 * Opens an SQLite database at schema version 1 and runs its single creation statement in onCreate.
 * DeleteTask reaches an instance through ConfigManager2 to remove rows.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME_CONFIG = null;

    public static final String TABLE_NAME_EVENTS = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_STATUS = null;
    public static final String COLUMN_DATA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_EXTRA = null;

    private static final String LOG_TAG = null;

    private static final int DB_VERSION = 1;

    /**
     * Empty, so raising DB_VERSION would leave the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public DatabaseHelper(Context context) {
        super(context, HexDecryptUtils.decrypt(new byte[]{}, 240), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Android calls onCreate only when the database file does not exist yet, on the first
        // getWritableDatabase or getReadableDatabase call.
        db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 54));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 168));
    }
}
