/*
 * Keeps a per-day local log file of tagged messages and hands its contents to an upload callback.
 * appendRecord wraps the tag and content in JSON, encrypts it with the event store, encodes the
 * bytes and appends them as one line. readLogs reverses that for today's file. startUpload posts a
 * LogUploadTask that reads the records, delivers them and clears the logs. The hasLogs and
 * uploading flags decide whether an upload may start.
 */
package com.xiaomi.onetrack.storage;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import app.cache.store.clock.util.AdEvent2;

public class LocalLogStore {

    public static final long STATE_NONE = 0L;
    public static final long STATE_ACTIVE = 1L;
    public static final long STATE_PAUSED = 2L;

    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 158);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 226));
    private static boolean enabled = false;
    /**
     * Starts true, so an upload can be attempted before anything is written; only clearLogs sets
     * it false, when the log directory is missing or left empty.
     */
    private static volatile boolean hasLogs = true;
    /**
     * Set by startUpload before the task is posted and reset by the task when it ends; while it is
     * set, further startUpload calls return early.
     */
    private static volatile boolean uploading = false;
    private static final String logTagPrefix = HexDecryptUtils.decrypt(new byte[]{}, 232);
    private static final String logTagSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 222);

    public static final String logFileName = HexDecryptUtils.decrypt(new byte[]{}, 153);
    public static final String logFlagName = Base64DecryptUtils.decrypt(new byte[]{}, 165);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Queues the write on the logging handler thread so the caller does not wait on file I/O;
     * writeLog does the same write on the calling thread.
     */
    public static void submitLog(String tag, String content) {
        LoggingHandlerThread.post(new LogWriteTask(tag, content));
    }

    public static void writeLog(String tag, String content) {
        appendRecord(tag, content);
    }

    private static synchronized void appendRecord(String tag, String content) {
        // Today's date formatted into fileNameFormat names the file, so each day gets its own
        // file; readLogs and clearLogs rebuild the same name the same way. The shared
        // SimpleDateFormat is used only inside synchronized static methods, so calls to it never
        // overlap.
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(getLogDir(), fileName);
        BufferedWriter output = null;
        FileWriter fw = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 198), tag);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 219), content);
            byte[] bytes = EventStore.encrypt(jsonObject.toString());

            // Append mode keeps earlier records, and newLine ends each encoded record, which lets
            // readLogs read one record per line.
            fw = new FileWriter(file, true);
            output = new BufferedWriter(fw);

            output.write(AdEvent2.encode(bytes));
            output.newLine();
            hasLogs = true;

        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 55) + ex.toString());
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(fw);
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setUploading(boolean uploading) {
        LocalLogStore.uploading = uploading;
        return uploading;
    }

    private static String getLogDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 180);
    }

    public static void setEnabled(boolean enabled) {
        LocalLogStore.enabled = enabled;
    }

    public static boolean isFlagFileAbsent() {
        File logFlagFile = new File(AppContext.getContext().getFilesDir(), HexDecryptUtils.decrypt(new byte[]{}, 54));
        return !logFlagFile.exists();
    }

    public static boolean canUpload() {
        if (uploading || !hasLogs) {
            return false;
        }
        return true;
    }

    public static void setFlagFile(boolean enabled) {
        File openFlagFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 103));
        File closedFlagFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 226));
        try {
            if (enabled) {
                openFlagFile.createNewFile();
                if (closedFlagFile.exists()) {
                    closedFlagFile.delete();
                }
            } else {
                closedFlagFile.createNewFile();
                if (openFlagFile.exists()) {
                    openFlagFile.delete();
                }
            }

        } catch (IOException ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 231) + enabled + Base64DecryptUtils.decrypt(new byte[]{}, 187), ex);
        }
    }

    /**
     * With false, every plain file in the log directory except today's is deleted (names compared
     * ignoring case); with true, all plain files are deleted. hasLogs is cleared only if the
     * directory is then empty, so a kept file, a subdirectory or a file that failed to delete
     * leaves uploads possible.
     */
    public static synchronized void clearLogs(final boolean deleteAllFiles) {

        try {
            File storeDir = new File(getLogDir());
            if (!storeDir.exists() || !storeDir.isDirectory()) {
                hasLogs = false;
                return;
            }

            String dateString = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, dateString);

            File[] files = storeDir.listFiles();
            int length = files.length;
            for (int i = 0; i < length; i++) {

                if (files[i].isFile() && (deleteAllFiles || !files[i].getName().equalsIgnoreCase(fileName))) {
                    files[i].delete();
                }
            }
            if (storeDir.listFiles().length == 0) {
                hasLogs = false;
            }
        } catch (Exception ex) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 223) + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Reads only today's file and returns null when that file does not exist; a line that fails to
     * decode ends the loop, and the records parsed before it are still returned.
     */
    public static synchronized List<JSONObject> readLogs() {
        String dateString = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, dateString);
        File file = new File(getLogDir(), fileName);
        if (!file.exists()) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();
        Reader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(file);
            br = new BufferedReader(fileReader);
            String line = null;
            while ((line = br.readLine()) != null) {
                String decryptString = EventStore.decrypt(AdEvent2.decode(line));
                JSONObject jsonObject = new JSONObject(decryptString);
                list.add(jsonObject);
            }
        } catch (Exception ex) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 93) + ex.toString());
            ex.printStackTrace();
        } finally {
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(fileReader);
        }

        // Keeps only the last 100 records; for example, 250 lines leave indexes 150 to 249, as a
        // view over the full list.
        if (list.size() > 100) {
            list = list.subList(list.size() - 100, list.size());
        }

        if (list.size() > 0) {
            hasLogs = true;
        }
        return list;
    }

    /**
     * Returns without doing anything when an upload is running, no logs are known, the callback is
     * null or the flag file exists; otherwise it sets uploading before posting, so a second call
     * cannot queue another task.
     */
    public static synchronized void startUpload(UploadCallback callback) {
        if (!canUpload()) {
            return;
        }

        if (callback == null || !isFlagFileAbsent()) {
            return;
        }

        uploading = true;
        LoggingHandlerThread.post(new LogUploadTask(callback));
    }
}
