package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;
import com.xiaomi.gamecenter.channel.st.qw.ZipRecords;
import com.xiaomi.gamecenter.channel.stats.SigningBlockResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

/** Rewrites the APK Signing Block of an APK in place. */
public final class FileWriterHelper {
    private FileWriterHelper() {
    }

    /**
     * Writes the APK's signing block again without the entry {@code id}, and moves the central
     * directory and the central-directory offset of the end record after it. An APK without that
     * entry stays as it is. Only the file's tail is rewritten, so {@code lowMemory} changes nothing.
     */
    public static void write(File apk, int id, boolean lowMemory) throws ZipFormatException, IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            SigningBlockResult end = EocdFinder.find(file);
            ByteBuffer eocd = (ByteBuffer) end.getFirst();
            long eocdOffset = (Long) end.getSecond();
            if (ZipRecords.hasZip64Locator(file, eocdOffset)) {
                throw new ZipFormatException("ZIP64 APK");
            }
            long centralDirOffset = ZipRecords.getCentralDirOffset(eocd);
            SigningBlockResult block = ApkSigningBlock.readSigningBlock(file.getChannel(), centralDirOffset);
            Map<Integer, ByteBuffer> pairs = ApkSigningBlock.parsePairs((ByteBuffer) block.getFirst());
            if (pairs.remove(id) == null) {
                return;
            }
            ApkSigningBlock rewritten = new ApkSigningBlock();
            for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
                rewritten.addEntry(new SigningBlockEntry(pair.getKey(), pair.getValue()));
            }
            byte[] centralDir = new byte[(int) (eocdOffset - centralDirOffset)];
            file.seek(centralDirOffset);
            file.readFully(centralDir);
            long blockOffset = (Long) block.getSecond();
            file.seek(blockOffset);
            long newCentralDirOffset = blockOffset + 8 + rewritten.write(file);
            file.write(centralDir);
            eocd.putInt(16, (int) newCentralDirOffset);
            file.write(eocd.array());
            file.setLength(file.getFilePointer());
        }
    }
}
