/*
 * Deletes stored records older than a cutoff of midnight seven days ago, as a Runnable that can be
 * queued on a worker. The whole run holds the lock of the store's helper, so it never overlaps
 * other code that synchronizes on that same object. It first queries for matching rows and deletes
 * only when there are any, logging the count removed. Any exception is logged rather than thrown,
 * and the cursor is closed in every case.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class RecordCleaner implements Runnable {

    public final EventStore owner;

    public RecordCleaner(EventStore store) {
        this.owner = store;
    }

    @Override
    public void run() {
        // The lock object comes from EventStore.getHelper(owner), so cleanup is serialized only
        // with code that locks that same helper instance.
        synchronized (EventStore.getHelper(owner)) {
            Cursor cursor = null;

            try {
                SQLiteDatabase database = EventStore.getHelper(owner).getWritableDatabase();
                // Midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar.getInstance is lenient by default, so a negative day rolls into the
                // previous year: on day 3, the value becomes -4, which resolves to 27 December of
                // a 365-day year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long cutoff = calendar.getTimeInMillis();
                String selection = Base64DecryptUtils.decrypt(new byte[]{}, 44);
                // The same selection and argument are reused for the delete, so the delete matches
                // exactly the rows the query counted.
                String[] selectionArgs = new String[]{Long.toString(cutoff)};
                cursor = database.query(Base64DecryptUtils.decrypt(new byte[]{}, 175), new String[]{}, selection, selectionArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 158));
                // Skipping the delete when nothing matches also skips the deletion log line.
                if (cursor.getCount() != 0) {
                    int deleted = database.delete(HexDecryptUtils.decrypt(new byte[]{}, 82), selection, selectionArgs);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 82) + deleted);
                }

                if (Logger2.debugMode) {
                    // The remaining total is read only in debug mode, sparing an extra count query
                    // otherwise.
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 117) + owner.getCount());
                }
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 249) + e);
            } finally {
                // The cursor is null here if the database open or the query threw before
                // assignment.
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
    }
}
