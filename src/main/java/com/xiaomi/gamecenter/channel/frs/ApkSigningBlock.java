/*
 * Reads, parses and writes the APK Signing Block, which sits between a zip's entries and its
 * central directory. Reading runs findZipCommentLength, then readCentralDirectoryOffset to find
 * where the block ends, then readSigningBlock to load it, then parsePairs to split it into
 * id-to-value slices. Writing serialises entries added with addEntry in the same layout: size,
 * length-prefixed id/value pairs, size again, then a 16-byte magic. The static readers move the
 * FileChannel position as a side effect.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.stats.SigningBlockResult;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signing Block Entry List.
 */
public class ApkSigningBlock {
    private final List entries = new ArrayList();

    /**
     * Finds the zip comment and returns its length.
     * <p>
     * A zip file can contain an optional comment at the end.
     * This method will look for it and return its length.
     */
    public static long findZipCommentLength(FileChannel file) throws IOException {

        long fileSize = file.size();
        // 22 bytes is the smallest End of Central Directory record, which is one with an empty
        // comment.
        if (fileSize < 22) {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 250));
        }

        long currentEndingOffset = fileSize - 22;
        long maxCommentLength = Math.min(currentEndingOffset, 65535);

        // Scans backwards one byte at a time. For a file size of 100, commentLength 0 checks the
        // signature at offset 78 and the length field at offset 98.
        for (long commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            ByteBuffer fourBytes = ByteBuffer.allocate(4);
            file.position(currentEndingOffset - commentLength);
            file.read(fourBytes);
            fourBytes.order(ByteOrder.LITTLE_ENDIAN);
            int read = fourBytes.getInt(0);
            if (read == 0x06054b50) {
                ByteBuffer commentLengthBytes = ByteBuffer.allocate(2);
                file.position(currentEndingOffset - commentLength + 20);
                file.read(commentLengthBytes);
                commentLengthBytes.order(ByteOrder.LITTLE_ENDIAN);
                short length = commentLengthBytes.getShort(0);

                // A signature match alone could lie inside comment bytes, so the record is
                // accepted only when its stored comment length reaches exactly to the end of the
                // file.
                if (length == commentLength) {
                    return length;
                }
            }
        }
        throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 167));
    }

    /**
     * Gets the central directory offset.
     */
    public static long readCentralDirectoryOffset(FileChannel file, long zipCommentLength) throws IOException {
        ByteBuffer fourBytes = ByteBuffer.allocate(4);
        fourBytes.order(ByteOrder.LITTLE_ENDIAN);
        // The offset field is at byte 16 of the 22-byte record, and the record ends commentLength
        // bytes before the end of the file: size - comment - 22 + 16 = size - comment - 6.
        file.position(file.size() - zipCommentLength - 6);
        file.read(fourBytes);
        return fourBytes.getInt(0);
    }

    /**
     * Returns a new byte buffer which shares content with {@code source} for the next {@code size}
     * bytes from its current position, and moves the position of {@code source} past them. If fewer
     * than {@code size} bytes remain, a {@link BufferUnderflowException} is thrown.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer source, int size) {
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 161)).append(size).toString());
        }
        int limit = source.limit();
        int position = source.position();

        int end = position + size;
        if (end < position || end > limit) {
            throw new BufferUnderflowException();
        }

        // Narrowing the limit makes slice() cover exactly size bytes, and the finally block
        // restores it even if slicing fails. Example: position 10, size 4 and limit 20 give a
        // 4-byte view of bytes 10..13 and leave source at position 14.
        source.limit(end);

        ByteBuffer result;
        try {
            result = source.slice();
            // slice() does not carry over byte order, so it is copied explicitly to keep
            // little-endian reads correct.
            result.order(source.order());
            source.position(end);
        } finally {
            source.limit(limit);
        }

        return result;
    }

    /**
     * Returns the contents of the APK Signing Block.
     *
     * @param apk APK Signing Block buffer
     */
    public static ByteBuffer sliceSigningBlock(ByteBuffer apk, int startPosition, int endPosition) {
        if (endPosition < 8) {
            throw new IllegalArgumentException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 103)).append(endPosition).append(HexDecryptUtils.decrypt(new byte[]{}, 95)).toString());
        }
        int capacity = apk.capacity();
        if (endPosition > apk.capacity()) {
            throw new IllegalArgumentException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 97)).append(endPosition).append(Base64DecryptUtils.decrypt(new byte[]{}, 173)).append(capacity).toString());
        }

        int limitOld = apk.limit();
        int positionOld = apk.position();
        ByteBuffer result;
        try {
            // Positions are absolute from index 0. Moving to 0 before setting the limit keeps
            // position from exceeding the new limit, and startPosition must not exceed
            // endPosition.
            apk.position(0);
            apk.limit(endPosition);
            apk.position(startPosition);
            result = apk.slice();
            result.order(apk.order());
        } finally {
            // Restores the caller's view in an order that never leaves position above limit, so
            // slicing has no lasting effect on apk.
            apk.position(0);
            apk.limit(limitOld);
            apk.position(positionOld);
        }

        return result;
    }

    /**
     * Parses the provided APK Signing Block and returns a list of key-value pairs.
     */
    public static Map parsePairs(ByteBuffer source) throws ZipFormatException {
        if (source.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 211));
        }

        // Drops the leading 8-byte size and the trailing 24 bytes (size plus 16-byte magic),
        // leaving only the pairs.
        ByteBuffer result = sliceSigningBlock(source, 8, source.capacity() - 24);

        // Insertion order is kept. A repeated id replaces the earlier value but keeps that value's
        // original place.
        Map pairsMap = new LinkedHashMap();

        int entryCount = 0;
        while (result.hasRemaining()) {
            entryCount++;
            if (result.remaining() < 8) {
                throw new ZipFormatException(
                        new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 195)).append(entryCount).toString());
            }
            long entryLength = result.getLong();
            // The length covers the 4-byte id plus the value, so it must be at least 4 and must
            // fit in an int.
            if (entryLength < 4 || entryLength > Integer.MAX_VALUE) {
                throw new ZipFormatException(
                        new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 18)).append(entryCount).append(Base64DecryptUtils.decrypt(new byte[]{}, 147)).append(entryLength).toString());
            }
            // Taken before reading the id. For entryLength 12, the value is 8 bytes and the next
            // pair starts 12 bytes after the length field.
            int nextEntryPosition = result.position() + (int) entryLength;
            if ((int) entryLength > result.remaining()) {
                throw new ZipFormatException(
                        new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 24)).append(entryCount).append(HexDecryptUtils.decrypt(new byte[]{}, 183)).append((int) entryLength).append(HexDecryptUtils.decrypt(new byte[]{}, 166)).append(result.remaining()).toString());
            }
            int id = result.getInt();
            // Values are views that share content with source, not copies.
            pairsMap.put(id, sliceBuffer(result, (int) entryLength - 4));
            result.position(nextEntryPosition);
        }
        return pairsMap;
    }

    /**
     * Extracts the APK Signing Block from the provided APK.
     */
    public static SigningBlockResult readSigningBlock(FileChannel channel, long signingBlockOffset) throws ZipFormatException, IOException {
        // The smallest block is its 8-byte leading size plus the 24-byte footer, so an offset
        // below 32 cannot have a block before it.
        if (signingBlockOffset < 32) {
            throw new ZipFormatException(
                    new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 195)).append(signingBlockOffset).toString());
        }

        // signingBlockOffset is where the block ends, at the central directory start. The footer
        // is the 24 bytes before it: the size, then two magic longs.
        channel.position(signingBlockOffset - 24);
        ByteBuffer bytes = ByteBuffer.allocate(24);
        channel.read(bytes);
        bytes.order(ByteOrder.LITTLE_ENDIAN);
        long magicLow = bytes.getLong(8);
        long magicHigh = bytes.getLong(16);
        if (magicLow != 2334950737559900225L || magicHigh != 3617552046287187010L) {
            throw new ZipFormatException(HexDecryptUtils.decrypt(new byte[]{}, 229));
        }
        long sizeOfBlock = bytes.getLong(0);
        // The size excludes the leading size field but includes the footer, so it is at least 24.
        // The upper bound keeps sizeOfBlock + 8 within an int.
        if (sizeOfBlock < bytes.capacity() || sizeOfBlock > (Integer.MAX_VALUE - 8)) {
            throw new ZipFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 140)).append(sizeOfBlock).toString());
        }
        int totalSize = (int) (sizeOfBlock + 8);
        // Example: sizeOfBlock 100 at offset 1000 gives a totalSize of 108 and a block starting at
        // 892.
        long start = signingBlockOffset - totalSize;
        if (start < 0) {
            throw new ZipFormatException(
                    new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 213)).append(start).toString());
        }
        channel.position(start);
        ByteBuffer resultBuffer = ByteBuffer.allocate(totalSize);
        channel.read(resultBuffer);
        resultBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long sizeOfBlock2 = resultBuffer.getLong(0);
        // The leading size must match the footer size, which confirms both ends belong to the same
        // block.
        if (sizeOfBlock2 != sizeOfBlock) {
            throw new ZipFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 113)).append(sizeOfBlock2).append(HexDecryptUtils.decrypt(new byte[]{}, 215)).append(sizeOfBlock).toString());
        }
        return SigningBlockResult.of(resultBuffer, start);
    }

    /**
     * Write a SigningBlock to a data output.
     */
    public long write(DataOutput out) throws IOException {
        // Calculate the size / header size of the signing block
        long signingBlockSize = 24;
        // The starting 24 counts the trailing size and the 16-byte magic, and each entry adds 8
        // for its length and 4 for its id. The leading size field is written but not counted,
        // matching readSigningBlock's + 8. One 10-byte entry gives 46, with 54 bytes written.
        for (int i = 0; i < entries.size(); i++) {
            SigningBlockEntry entry = (SigningBlockEntry) entries.get(i);
            signingBlockSize += entry.getData().length + 12;
        }

        // Write out the signing block size.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(signingBlockSize);
        byteBuffer.flip();
        out.write(byteBuffer.array());

        // Write out entries.
        for (int i = 0; i < entries.size(); i++) {
            SigningBlockEntry entry = (SigningBlockEntry) entries.get(i);

            byte[] data = entry.getData();

            // The entry length covers the id plus the data, which parsePairs reads back as an id
            // followed by length - 4 value bytes.
            byteBuffer = ByteBuffer.allocate(8);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            // Entry length.
            byteBuffer.putLong(data.length + 4);
            byteBuffer.flip();
            out.write(byteBuffer.array());

            // id
            byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            byteBuffer.putInt(entry.getId());
            byteBuffer.flip();
            out.write(byteBuffer.array());

            // Data
            out.write(data);
        }
        // Block size.
        byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(signingBlockSize);
        byteBuffer.flip();
        out.write(byteBuffer.array());

        // Magic
        byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(2334950737559900225L);
        byteBuffer.flip();
        out.write(byteBuffer.array());

        byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(3617552046287187010L);
        byteBuffer.flip();
        out.write(byteBuffer.array());
        // Returns the size as stored in the block, which is 8 less than the number of bytes
        // written.
        return signingBlockSize;
    }

    public List getEntries() {
        return entries;
    }

    public void addEntry(SigningBlockEntry entry) {
        entries.add(entry);
    }
}
