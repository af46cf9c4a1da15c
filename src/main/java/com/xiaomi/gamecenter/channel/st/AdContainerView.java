/*
 * Computes a message digest of a ZIP archive as though one ID-value entry were removed from the
 * signing block that sits just before the central directory. computeDigest finds the
 * end-of-central-directory (EOCD) record and checks the central directory bounds and the block
 * footer. It reads the block and splits it with parseIdValuePairs, then rebuilds it without that
 * entry through buildSigningBlock. Finally it streams the file through MessageDigest, putting in
 * the rebuilt block and a shifted central directory offset, and returns the digest encoded by
 * HexEncoder.
 */
package com.xiaomi.gamecenter.channel.st;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;
import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;
import com.xiaomi.gamecenter.channel.st.qw.ZipRecords;
import com.xiaomi.gamecenter.channel.stats.ChannelTrailer;
import com.xiaomi.gamecenter.channel.stats.SigningBlockResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdContainerView {
    private final ByteBuffer centralDirBuffer;
    private final long centralDirOffset;
    private final long centralDirSize;
    private final long eocdOffset;
    private final ByteBuffer zipEndBuffer;

    /**
     * Stores the given buffer references and offsets as passed, with no checks; computeDigest is
     * static and does not read these fields.
     */
    public AdContainerView(ByteBuffer centralDirBuffer, long centralDirOffset, long centralDirSize, long eocdOffset, ByteBuffer zipEndBuffer) {
        this.centralDirBuffer = centralDirBuffer;
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.zipEndBuffer = zipEndBuffer;
    }

    /**
     * Returns null when the file does not exist or has no entry with ID 1296648281. Throws
     * SigningBlockException for a malformed layout, and NoSuchAlgorithmException when type is not
     * a MessageDigest algorithm name.
     */
    public static String computeDigest(String path, String type) throws SigningBlockException, IOException, NoSuchAlgorithmException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile input = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[0], 64));
        RandomAccessFile subInput = null;
        try {
            // The result pairs the EOCD buffer with the EOCD's file offset; later checks require
            // the central directory to end exactly there.
            SigningBlockResult result = EocdFinder.find(input);
            ByteBuffer eocdBuf = (ByteBuffer) result.getFirst();
            long oriOffset = ((Long) result.getSecond()).longValue();
            if (ZipRecords.hasZip64Locator(input, oriOffset)) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 154));
            }
            long cdStart = ZipRecords.getCentralDirOffset(eocdBuf);
            if (cdStart > oriOffset) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 115) + cdStart + HexDecryptUtils.decrypt(new byte[0], 213) + oriOffset);
            }
            long cdSize = ZipRecords.getCentralDirSize(eocdBuf);
            long cdEnd = cdStart + cdSize;
            if (cdEnd != oriOffset) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 100));
            }
            // The 24-byte footer plus the 8-byte leading size field need at least 32 bytes before
            // the central directory.
            if (cdStart < 32) {
                throw new SigningBlockException(Base64DecryptUtils.decrypt(new byte[0], 92) + cdStart);
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            footer.order(ByteOrder.LITTLE_ENDIAN);
            input.seek(cdStart - footer.capacity());
            input.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            // signing block magic
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 55));
            }
            // The block stores its size twice: here in the footer, and again as the block's first
            // long; the value counts everything except that first long.
            long originBlockSize = footer.getLong(0);
            if (originBlockSize < footer.capacity() || originBlockSize > 2147483639) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 173) + originBlockSize);
            }
            // Example: a stored size of 4088 gives totalSize 4096, so with cdStart 100000 the
            // block starts at 95904.
            int totalSize = (int) (8 + originBlockSize);
            long signing = cdStart - totalSize;
            if (signing < 0) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 117) + signing);
            }
            ByteBuffer signBuffer = ByteBuffer.allocate(totalSize);
            signBuffer.order(ByteOrder.LITTLE_ENDIAN);
            input.seek(signing);
            input.readFully(signBuffer.array(), signBuffer.arrayOffset(), signBuffer.capacity());
            long blockSize = signBuffer.getLong(0);
            if (blockSize != originBlockSize) {
                throw new SigningBlockException(Base64DecryptUtils.decrypt(new byte[0], 57) + blockSize + Base64DecryptUtils.decrypt(new byte[0], 58) + originBlockSize);
            }
            // Three ranges: the signing block with its offset, the central directory with cdStart,
            // and everything before the block with offset 0.
            SigningBlockResult signBufResult = SigningBlockResult.of(signBuffer, Long.valueOf(signing));
            SigningBlockResult cdResult = SigningBlockResult.of(readRange(input, cdStart, (int) (cdEnd - cdStart)), Long.valueOf(cdStart));
            SigningBlockResult result2 = SigningBlockResult.of(readRange(input, 0L, (int) ((Long) signBufResult.getSecond()).longValue()), 0L);
            ChannelTrailer trailer = new ChannelTrailer();
            trailer.channel = result2;
            trailer.channelName = signBufResult;
            trailer.channelExtra = cdResult;
            trailer.channelSign = result;
            Map<Integer, ByteBuffer> blockPairs = parseIdValuePairs((ByteBuffer) signBufResult.getFirst());
            Map<Integer, ByteBuffer> originPairs = blockPairs;
            // An entry with ID -262969152 must be present or the block is rejected; a missing
            // 1296648281 entry instead yields null.
            if (!originPairs.containsKey(Integer.valueOf(-262969152))) {
                throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 207));
            }
            if (!originPairs.containsKey(Integer.valueOf(1296648281))) {
                return null;
            }
            // Removing from the LinkedHashMap keeps the other entries in their original order, so
            // the rebuilt block lists them as the file did.
            originPairs.remove(Integer.valueOf(1296648281));
            ByteBuffer block = buildSigningBlock(originPairs);
            byte[] blockBytes = block.array();
            // Despite the names, partBeforeEocd is the byte count before the signing block and
            // partBeforeCd is the old block's full size.
            int partBeforeEocd = ((ByteBuffer) result2.getFirst()).remaining();
            int partBeforeCd = ((ByteBuffer) signBufResult.getFirst()).remaining();
            long centralDirOffset = ((Long) cdResult.getSecond()).longValue();
            // The EOCD's central directory offset field is 16 bytes into the record, so this is
            // the file position of that 4-byte field.
            int partBeforeSignOffset = (int) ((Long) result.getSecond()).longValue() + 16;
            subInput = new RandomAccessFile(path, Base64DecryptUtils.decrypt(new byte[0], 90));
            byte[] buffer = new byte[8192];
            long position = 0;
            long fileLen = subInput.length();
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            // Phase flags: eocd marks the content before the block as read, cd marks the rebuilt
            // block as hashed, cdOffSet marks reading up to the offset field, and signOffset marks
            // the new offset as hashed.
            boolean eocd = false;
            boolean cd = false;
            boolean cdOffSet = false;
            boolean signOffset = false;
            // Hashes the file as if its signing block lacked the removed entry,
            // with the central directory offset in the EOCD shifted to match.
            while (position < fileLen) {
                // Hashes the rebuilt block in place of the old one, then seeks past the old block;
                // adding its size puts position at cdStart, matching the file pointer.
                if (eocd && !cd) {
                    messageDigest.update(blockBytes);
                    subInput.seek(centralDirOffset);
                    position += partBeforeCd;
                    cd = true;
                }
                if (cdOffSet && !signOffset) {
                    // Example: cdStart 100000, old block 4096 bytes, rebuilt block 3000 bytes
                    // gives 98904, written little-endian, while the original 4 bytes are skipped.
                    int newCdOffset = (int) (((Long) cdResult.getSecond()).longValue() - (partBeforeCd - block.remaining()));
                    messageDigest.update(new byte[]{(byte) newCdOffset, (byte) (newCdOffset >> 8), (byte) (newCdOffset >> 16), (byte) (newCdOffset >>> 24)});
                    subInput.skipBytes(4);
                    position += 4;
                    signOffset = true;
                }
                int remaining = 0;
                // Full 8192-byte chunks are read until the next boundary would be crossed; the
                // last read before it is shortened to land exactly on it. Example: 20000 bytes
                // before the block reads 8192, 8192, then 3616.
                if (eocd || (position + 8192 <= partBeforeEocd)) {
                    if (cdOffSet || (position + 8192 <= partBeforeSignOffset)) {
                        long remaining2 = fileLen - position;
                        if (remaining2 <= 8192) {
                            remaining = (int) remaining2;
                        } else {
                            remaining = 8192;
                        }
                    } else {
                        remaining = partBeforeSignOffset - ((int) position);
                        cdOffSet = true;
                    }
                } else {
                    remaining = partBeforeEocd - ((int) position);
                    eocd = true;
                }
                // A boundary read of length 0, when position already equals the boundary, returns
                // 0 and just sets the phase flag.
                int recLen = subInput.read(buffer, 0, remaining);
                if (recLen == -1) {
                    break;
                }
                position += recLen;
                messageDigest.update(buffer, 0, recLen);
            }
            subInput.close();
            return com.xiaomi.gamecenter.channel.st.st.HexEncoder.encode(messageDigest.digest());
        } finally {
            input.close();
            if (subInput != null) subInput.close();
        }
    }

    /**
     * Reads exactly size bytes at offset into a new little-endian buffer; readFully throws
     * EOFException if the file ends first.
     */
    private static ByteBuffer readRange(RandomAccessFile input, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        input.seek(offset);
        input.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Rebuilds the block as: leading size long, then for each entry a length long (value plus 4),
     * an int ID and the value bytes, then the size long again and the two magic longs.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> blockPairs) {
        if (blockPairs == null || blockPairs.isEmpty()) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[0], 2));
        }
        // The 24 is the trailing size field plus the magic; each entry adds 12 bytes of header.
        // Example: one 10-byte value gives 46, and the buffer is 54 bytes.
        long resultSize = 24;
        for (Map.Entry<Integer, ByteBuffer> entry : blockPairs.entrySet()) {
            resultSize += entry.getValue().remaining() + 8 + 4;
        }
        // The extra 8 bytes hold the leading size field, which the stored size does not count.
        ByteBuffer result = ByteBuffer.allocate((int) (8 + resultSize));
        result.order(ByteOrder.LITTLE_ENDIAN);
        long blockSizeFieldValue = resultSize;
        result.putLong(blockSizeFieldValue);
        for (Map.Entry<Integer, ByteBuffer> entry2 : blockPairs.entrySet()) {
            ByteBuffer value = entry2.getValue();
            result.putLong(value.remaining() + 4);
            result.putInt(entry2.getKey().intValue());
            // Copies from the value's backing array starting at its position, so each value must
            // be array-backed; the value's own position is left unchanged.
            result.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        result.putLong(blockSizeFieldValue);
        result.putLong(2334950737559900225L);
        result.putLong(3617552046287187010L);
        // Any unfilled byte means the size sum and the writes disagree.
        if (result.remaining() > 0) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[0], 59));
        }
        // Flipping sets position 0 and limit to the full length, so callers see remaining() equal
        // to the whole block size.
        result.flip();
        return result;
    }

    /**
     * Reads the pairs between the leading size field and the 24-byte footer; a repeated ID keeps
     * only its last value.
     */
    private static Map<Integer, ByteBuffer> parseIdValuePairs(ByteBuffer blockPairs) throws SigningBlockException {
        if (blockPairs.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[0], 180));
        }
        // Offsets 8 and capacity minus 24 drop the leading size field and the footer.
        ByteBuffer pairsBuffer = ApkSigningBlock.sliceSigningBlock(blockPairs, 8, blockPairs.capacity() - 24);
        Map<Integer, ByteBuffer> idValuePairs = new LinkedHashMap<>();
        int pairIndex = 0;
        while (pairsBuffer.hasRemaining()) {
            pairIndex++;
            // Fewer than 8 bytes left cannot hold a length field, so trailing bytes are rejected.
            if (pairsBuffer.remaining() >= 8) {
                long pairSize = pairsBuffer.getLong();
                // The length covers the 4-byte ID plus the value, so it must be at least 4 and
                // must fit an int.
                if (pairSize < 4 || pairSize > 2147483647L) {
                    throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 192) + pairIndex + Base64DecryptUtils.decrypt(new byte[0], 61) + pairSize);
                }
                // The next pair's position is computed before the ID is read, so it stays correct
                // whatever the slice does to the position.
                int nextPair = pairsBuffer.position() + ((int) pairSize);
                if (pairSize > pairsBuffer.remaining()) {
                    throw new SigningBlockException(HexDecryptUtils.decrypt(new byte[0], 39) + pairIndex + HexDecryptUtils.decrypt(new byte[0], 125) + pairSize + Base64DecryptUtils.decrypt(new byte[0], 141) + pairsBuffer.remaining());
                }
                int id = pairsBuffer.getInt();
                int valueSize = (int) (pairSize - 4);
                ByteBuffer byteBufferA = ApkSigningBlock.sliceBuffer(pairsBuffer, valueSize);
                idValuePairs.put(Integer.valueOf(id), byteBufferA);
                pairsBuffer.position(nextPair);
            } else {
                throw new SigningBlockException(Base64DecryptUtils.decrypt(new byte[0], 201) + pairIndex);
            }
        }
        // A block with no pairs is rejected, and pairIndex (0 here) is added to the message.
        if (idValuePairs.isEmpty()) {
            throw new SigningBlockException(Base64DecryptUtils.decrypt(new byte[0], 36) + pairIndex);
        }
        return idValuePairs;
    }
}
