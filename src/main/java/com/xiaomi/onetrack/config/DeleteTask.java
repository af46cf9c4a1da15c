/*
 * A Runnable that removes the rows matching one event id from a table in the database held by
 * ConfigManager2.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {
    public final ConfigManager2 manager;

    public final String eventId;

    public DeleteTask(ConfigManager2 manager, String eventId) {
        this.manager = manager;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase local = ConfigManager2.getDbHelper(manager).getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 23);
            // eventId is bound as a selection argument, not joined into the clause. Any failure is
            // printed and dropped, so the task never throws.
            local.delete(Base64DecryptUtils.decrypt(new byte[]{}, 156), whereClause, new String[]{eventId});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
