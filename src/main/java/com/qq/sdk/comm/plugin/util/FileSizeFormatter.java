/*
 * Formats a byte count as kilobytes or megabytes with English-locale number formatting, using
 * megabytes only above 1048576 bytes.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {

    public static String formatSize(long sizeInBytes) {
        // Exactly 1048576 bytes stays in the kilobyte branch and shows as 1024 kilobytes.
        return sizeInBytes > 1048576 ? formatMegabytes(sizeInBytes) : formatKilobytes(sizeInBytes);
    }

    public static String formatKilobytes(long sizeInBytes) {
        return String.format(Locale.ENGLISH, Base64DecryptUtils.decrypt(new byte[]{}, 33), Float.valueOf(((float) sizeInBytes) / 1024.0f));
    }

    public static String formatMegabytes(long sizeInBytes) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 242), Float.valueOf(((float) sizeInBytes) / 1048576.0f));
    }
}
