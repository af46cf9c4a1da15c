/*
 * Runnable that deletes stored records older than midnight seven days ago, then counts what is
 * left and turns the switch manager on only when the store is empty. All the work runs while
 * holding the owner's database helper as a monitor, so it is serialized against any other code
 * that locks that same helper.
 */
package com.xiaomi.onetrack.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SwitchManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {

    public final EventStore owner;

    public ExpiredRecordCleaner(EventStore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(owner)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(owner).getWritableDatabase();
                //保留最近7天有效日志
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Subtracting from DAY_OF_YEAR relies on Calendar being lenient by default to roll
                // back into the previous year; for example, January 3 gives day -4, which resolves
                // to December 27 of the year before.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long time = calendar.getTimeInMillis();
                final String selection = Base64DecryptUtils.decrypt(new byte[]{}, 6);
                final String[] whereArgs = {Long.toString(time)};

                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 254), new String[]{}, selection, whereArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 89));

                // The query is used only to count matches; the delete runs only when that count is
                // nonzero, and the logged number is then the row count that delete returns.
                int deleteCount = cursor.getCount();

                if (deleteCount != 0) {
                    deleteCount = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 85), selection, whereArgs);
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{81, 39, 66, 44, 88, 21, 116, 26, 123, 28, 121, 11}, 20), HexDecryptUtils.decrypt(new byte[]{}, 136) + deleteCount);
                }

                long totalCount = EventStore.getInstance().count();
                // True only when the store holds zero records after this cleanup.
                SwitchManager.setEnabled(totalCount == 0);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 203) + totalCount);
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 244) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
