/*
 * Runnable posted by LocalLogStore.startUpload that passes each of today's records, as tag and
 * message, to the callback. It then deletes all log files and clears the uploading flag.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class LogUploadTask implements Runnable {

    public final UploadCallback callback;

    public LogUploadTask(final UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> logList = LocalLogStore.readLogs();
            if (logList != null && logList.size() > 0) {
                for (JSONObject jsonObject : logList) {
                    String tag = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 223));
                    String message = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 66));
                    callback.onLog(tag, message);
                }
            }
            // Runs even when the list is null or empty and also removes today's file; if the
            // callback throws, the catch skips this step and the files stay for a later upload.
            LocalLogStore.clearLogs(true);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 54) + e.toString());
        }

        // Placed after the try, so the flag is reset both after success and after a caught
        // exception, and startUpload can post again.
        LocalLogStore.setUploading(false);
    }
}
