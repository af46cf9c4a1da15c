/*
 * Builds the SDK's directories and does small file chores on them. getStorageRoot prefers the
 * external cache directory and falls back to internal cache; getBaseDir adds a subfolder there,
 * and getSdkDir, getApkDir, getDownloadDir and getSubDir each nest one more level under it. A
 * second tree starts at getPrivateDataDir, an app-private directory from Context.getDir, which
 * getCustomDir, getDefaultDir and getFileInDefaultDir build on, while other getters use the
 * internal cache directory. Cache lookups name files by HashUtils.hash of a key and refresh
 * modification times on a hit. The read, write, copy and move helpers catch I/O errors and report
 * them as null or false.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.charset.DefaultCharset;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Tag passed to every Logger2 call in this class.
     */
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 141);

    /**
     * mkdirs' result is ignored, so the returned File may point at a directory that could not be
     * created.
     */
    public static File getSdkDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, HexDecryptUtils.decrypt(new byte[]{}, 183));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the File for str inside the SDK directory even when nothing exists there yet, so
     * callers must check exists(). The modification time is touched only for an existing file,
     * marking it recently used. Empty name, missing directory or any exception (logged) gives
     * null.
     */
    public static File getCachedFile(String str) {
        try {
            File sdkDir = getSdkDir();
            if (!TextUtils.isEmpty(str) && sdkDir != null && sdkDir.exists()) {
                File file = new File(sdkDir, str);
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                }
                return file;
            }
        } catch (Exception e) {
            Logger2.logException(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 209), e);
        }
        return null;
    }

    /**
     * A download counts as valid only when both the data file, named by the hash of str, and a
     * marker file with the same name plus a fixed suffix exist. If the marker exists without data,
     * the marker is deleted so the stale entry is not found again. On a hit, both files get fresh
     * modification times.
     */
    public static File getValidCachedFile(String str) {
        File file;
        try {
            File downloadDir = getDownloadDir();
            if (downloadDir == null) {
                return null;
            }
            String fileKey = toFileKey(str);
            if (TextUtils.isEmpty(fileKey)) {
                return null;
            }
            file = new File(downloadDir, fileKey);
            File markerFile = new File(downloadDir, fileKey + HexDecryptUtils.decrypt(new byte[]{}, 118));
            if (!markerFile.exists()) {
                return null;
            }
            if (!file.exists()) {
                markerFile.delete();
                return null;
            }
            file.setLastModified(System.currentTimeMillis());
            markerFile.setLastModified(System.currentTimeMillis());
            Logger2.logFormat(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 232), new Object[]{file.getName()});
            return file;
        } catch (Exception e) {
            Logger2.logException(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 185), e);
            return null;
        }
    }

    public static File getApkDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 238));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Always returns a File, which is built from the storage root without any null check.
     */
    public static File getBaseDir() {
        File file = new File(getStorageRoot(), Base64DecryptUtils.decrypt(new byte[]{}, 221));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, and in that case the
     * internal cache directory is used.
     */
    public static File getStorageRoot() {
        File externalCacheDir = GlobalContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = GlobalContext.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * Appends the hash of the app id to str. A separator is put between them unless the app id
     * already ends with a fixed suffix: for "cfg" and app id A, the result is "cfg" + separator +
     * hash(A). An empty str or empty app id leaves str unchanged, and null stays null.
     */
    public static String withAppSuffix(String str) {
        if (!TextUtils.isEmpty(str)) {
            String appId = GlobalContext.getInstance().getAppInfo().getAppId();
            if (!TextUtils.isEmpty(appId)) {
                str = str + (appId.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 32)) ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 221)) + HashUtils.hash(appId);
            }
        }
        return str;
    }

    /**
     * The file is named by the hash of str inside the custom directory, and nothing is created. If
     * the hash is empty, the result is null.
     */
    public static File getKeyFile(String str) {
        File customDir = getCustomDir();
        if (customDir != null) {
            String fileKey = toFileKey(str);
            if (!TextUtils.isEmpty(fileKey)) {
                return new File(customDir, fileKey);
            }
        }
        return null;
    }

    public static File getLogCacheDir() {
        File file = new File(GlobalContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getDownloadDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 191));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getCustomDir() {
        File file = new File(getPrivateDataDir(), HexDecryptUtils.decrypt(new byte[]{}, 194));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Unlike most getters here, this one does not create the directory.
     */
    public static File getNativeCacheDir() {
        return new File(GlobalContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 170));
    }

    /**
     * Path is privateDataDir/str/<fixed name>; neither level is created here.
     */
    public static File getFileWithinDir(String str) {
        return new File(getFileInDefaultDir(str).getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 93));
    }

    public static File getFileInDefaultDir(String str) {
        return new File(getPrivateDataDir().getAbsolutePath() + File.separator + str);
    }

    public static File getAdCacheDir() {
        File file = new File(GlobalContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 196));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Places str directly under getDefaultDir's path; no directory is created.
     */
    public static File getPluginFile(String str) {
        return new File(getDefaultDir() + File.separator + str);
    }

    public static File getTempDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 92));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getAppCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 22));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Uses the same hash as toFileKey, so for the same input a stored name and a file key are
     * equal.
     */
    public static String toStoredName(String str) {
        return HashUtils.hash(str);
    }

    public static String toFileKey(String str) {
        return HashUtils.hash(str);
    }

    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes with
     * DefaultCharset.CHARSET. It returns null if the file is null, missing or an IOException
     * occurs, and it always closes the stream.
     */
    public static String readFileToString(File file) {
        String str = null;
        if (file != null && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] buffer = new byte[fileInputStream.available()];
                fileInputStream.read(buffer);
                str = new String(buffer, DefaultCharset.CHARSET);
            } catch (IOException ignored) {
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return str;
    }

    /**
     * An empty string returns false before the file is opened, so an existing file is not
     * truncated.
     */
    public static boolean writeString(File file, String str) {
        if (file == null || TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(str.getBytes(DefaultCharset.CHARSET));
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Tries renameTo first, which works within one filesystem. Otherwise it copies and then
     * deletes the source, and returns true only if both succeed. copyToFile closes the input
     * stream it is given, so the source is no longer open when delete runs.
     */
    public static boolean moveFile(File file, File target) {
        if (file == null || target == null || !file.exists()) {
            return false;
        }
        if (!file.renameTo(target)) {
            try {
                return copyToFile(new FileInputStream(file), target) && file.delete();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates missing parent directories, then copies in 16 KB chunks until read returns 0 or -1.
     * Both streams are always closed, including the caller's input stream, so it cannot be reused
     * afterwards. Any Throwable is logged with the target path and gives false, and a partly
     * written file may be left behind.
     */
    public static boolean copyToFile(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            return true;
        } catch (Throwable th) {
            GDTLogger.d(String.format(HexDecryptUtils.decrypt(new byte[]{}, 222), new Object[]{file.getAbsolutePath()}));
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds up file lengths recursively. A null argument or a plain file gives 0, not the file's
     * length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.isDirectory()) {
            return 0;
        }
        for (File child : file.listFiles()) {
            size += child.isDirectory() ? getFolderSize(child) : child.length();
        }
        return size;
    }

    /**
     * Deletes children depth-first so each directory is empty before its own delete. A plain file
     * passed in is not deleted.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * getDir creates the directory if needed, and mode 0 is Context.MODE_PRIVATE.
     */
    public static File getPrivateDataDir() {
        return GlobalContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 64), 0);
    }

    /**
     * mkdirs is called unconditionally, and that has no effect when the directory already exists.
     */
    public static File getPrivateDir() {
        File file = new File(GlobalContext.getInstance().getContext().getDir(HexDecryptUtils.decrypt(new byte[]{}, 51), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    /**
     * Only builds the path under the private data directory; nothing is created.
     */
    public static File getDefaultDir() {
        return new File(getPrivateDataDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 69));
    }

    public static File getTempCacheDir() {
        File file = new File(GlobalContext.getInstance().getContext().getCacheDir(), HexDecryptUtils.decrypt(new byte[]{}, 180));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getSubDir() {
        File baseDir = getBaseDir();
        if (baseDir == null) {
            return null;
        }
        File file = new File(baseDir, Base64DecryptUtils.decrypt(new byte[]{}, 216));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
