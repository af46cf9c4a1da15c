/*
 * Small file helpers that move whole files in and out of memory. writeString appends a decoded
 * suffix, turns the text into bytes with the platform default charset and passes them to
 * writeBytes. readString loads the entire file back into a String with the same charset. Failures
 * never throw: readers get null and writers get false.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileIoUtils {

    /**
     * 写字符串到文件
     *
     * @param str  写入的字符串
     * @param file 写入的文件
     */
    public static boolean writeString(String str, File file) {
        if (str == null) {
            return false;
        }
        String newStr = str + HexDecryptUtils.decrypt(new byte[]{}, 216);
        return writeBytes(newStr.getBytes(), file);
    }

    /**
     * 读文件中的字符串
     */
    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        byte[] buffer;
        FileInputStream fis = null;
        String result = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read, so the whole file must
            // be reported by available() and returned by that single call.
            buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer);
        } catch (IOException exp) {
            exp.printStackTrace();
        } finally {
            CloseUtils.closeQuietly(fis);
        }
        return result;
    }

    /**
     * 写字节到文件
     *
     * @param bytes 写入的字节
     * @param file  写入的文件
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bytes);
            os.flush();
            return true;
        } catch (Exception exp) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 184), exp);
            // A failed write may have truncated or partly written the file, so it is removed
            // rather than left behind.
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            CloseUtils.closeQuietly(os);
        }
    }
}
