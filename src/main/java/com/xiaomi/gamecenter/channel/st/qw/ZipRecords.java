/*
 * Reads unsigned little-endian fields at fixed offsets of an EOCD buffer, counted from the
 * buffer's current position, and probes the file for a ZIP64 locator.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Fields of the ZIP End of Central Directory record. */
public final class ZipRecords {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipRecords() {
    }

    /** Whether a ZIP64 end-of-central-directory locator stands right before the record at eocdOffset. */
    public static boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        // When present, the 20-byte ZIP64 locator ends exactly where the EOCD starts, so only its
        // 4-byte signature at eocdOffset - 20 is compared. A file shorter than that has no
        // locator.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        // Moves the file pointer, so callers must seek again before their next read or write.
        file.seek(locatorOffset);
        byte[] signature = new byte[4];
        file.readFully(signature);
        return ByteBuffer.wrap(signature).order(ByteOrder.LITTLE_ENDIAN).getInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, 16);
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return getUnsignedInt32(eocd, 12);
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        // Sets the buffer's byte order to little-endian as a side effect; the mask keeps values
        // above 0x7fff positive.
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getShort(buffer.position() + offset) & 0xffff;
    }

    private static long getUnsignedInt32(ByteBuffer buffer, int offset) {
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getInt(buffer.position() + offset) & 0xffffffffL;
    }
}
