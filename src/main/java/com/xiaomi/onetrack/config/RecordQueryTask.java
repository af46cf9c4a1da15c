/*
 * Looks up one stored record by key and turns the first matching row into a StoredEvent. call()
 * simply runs queryRecord(), so the task can be handed to an executor whose Future then yields the
 * event or null. The query goes through the database helper reached via ConfigManager2, binding
 * the key as the only selection argument, and the cursor is closed on every exit path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
  public final ConfigManager2 dbHelper;
  public final String key;

  public RecordQueryTask(ConfigManager2 dbHelper, String paramString) {
    this.dbHelper = dbHelper;
    this.key = paramString;
  }

  /**
   * Returns null when no row matches or when the query or parsing throws an Exception; only the
   * first row is read even if several rows share the key. Any other Throwable closes the cursor
   * and is rethrown.
   */
  public StoredEvent queryRecord() throws Exception {
    Cursor cursor = null;
    StoredEvent storedEvent = null;
    try {
      try {
        String str = "";
        str += Base64DecryptUtils.decrypt(new byte[] {  }, 104);
        // The key is passed as a bound selection argument rather than joined into the selection
        // text.
        cursor = ConfigManager2.getDbHelper(dbHelper).getWritableDatabase().query(HexDecryptUtils.decrypt(new byte[] {  }, 230), null, str, new String[] { this.key }, null, null, null);
        // Column indexes are resolved once, before the row is read.
        int j = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[] {  }, 138));
        int i = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[] {  }, 187));
        int k = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[] {  }, 76));
        int m = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[] {  }, 254));
        if (cursor.moveToNext()) {
          storedEvent = new StoredEvent();
          storedEvent.key = cursor.getString(j);
          String str1 = cursor.getString(i);
          // A null or empty extras column leaves extras null; non-empty text that is not valid
          // JSON throws, and the whole lookup then returns null.
          if (!TextUtils.isEmpty(str1)) {
              JSONObject jSONObject = new JSONObject(str1);
              storedEvent.extras = jSONObject;
          }
          // sequence is derived from the parsed extras, so it must follow the JSON step, and it
          // runs even when extras is still null.
          storedEvent.sequence = ConfigManager2.parsePercentage(storedEvent.extras);
          storedEvent.data = cursor.getString(k);
          storedEvent.timestamp = cursor.getLong(m);
        }
      } catch (Exception exception) {
        Logger2.log(HexDecryptUtils.decrypt(new byte[] {  }, 202), exception.getMessage());
        if (null != cursor) {
          try {
            cursor.close();
          } catch (Exception closeException) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[] {  }, 27), Base64DecryptUtils.decrypt(new byte[] {  }, 130));
          }
        }
        return null;
      }
    } catch (Throwable throwable) {
      if (null != cursor) {
        try {
          cursor.close();
        } catch (Exception exception) {
          Logger2.log(HexDecryptUtils.decrypt(new byte[] {  }, 47), HexDecryptUtils.decrypt(new byte[] {  }, 188));
        }
      }
      throw throwable;
    }
    // On success the cursor is closed, but a failing close is only logged and the result is still
    // returned.
    if (storedEvent != null) {
      if (null != cursor) {
        try {
          cursor.close();
        } catch (Exception exception) {
          Logger2.log(HexDecryptUtils.decrypt(new byte[] {  }, 46), HexDecryptUtils.decrypt(new byte[] {  }, 31));
        }
      }
      return storedEvent;
    }
    if (null == cursor) {
      return null;
    }
    try {
      cursor.close();
    } catch (Exception exception) {
      Logger2.log(HexDecryptUtils.decrypt(new byte[] {  }, 74), Base64DecryptUtils.decrypt(new byte[] {  }, 80));
    }
    return null;
  }

  @Override
  public Object call() throws Exception {
    return queryRecord();
  }
}
