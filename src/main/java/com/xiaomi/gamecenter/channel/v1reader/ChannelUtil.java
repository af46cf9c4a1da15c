package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.frs.ZipFormatException;
import com.xiaomi.gamecenter.channel.stats.ChannelTrailer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/** Reads the channel written into the installed APK. */
public final class ChannelUtil {
    /** Id of the channel entry in the APK Signing Block (as SigningBlockEntry.writeFile names it). */
    private static final int CHANNEL_ID = 1296648281;

    private ChannelUtil() {
    }

    /**
     * The channel of the app's APK: the signing-block entry if there is one, else the trailer in the
     * ZIP comment; null if the APK carries neither.
     */
    public static String readChannelId(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return null;
        }
        File apk = new File(path);
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            FileChannel channel = file.getChannel();
            long commentLength = ApkSigningBlock.findZipCommentLength(channel);
            long centralDirOffset = ApkSigningBlock.readCentralDirectoryOffset(channel, commentLength);
            ByteBuffer block = (ByteBuffer) ApkSigningBlock.readSigningBlock(channel, centralDirOffset).getFirst();
            ByteBuffer value = (ByteBuffer) ApkSigningBlock.parsePairs(block).get(CHANNEL_ID);
            if (value != null) {
                byte[] bytes = new byte[value.remaining()];
                value.get(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException | ZipFormatException e) {
            // no signing block: look for the trailer
        }
        try {
            return ChannelTrailer.readChannel(apk);
        } catch (Exception e) {
            return null;
        }
    }
}
