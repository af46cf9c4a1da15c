package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.stats.SigningBlockResult;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds the ZIP End of Central Directory record at the end of a file. */
public final class EocdFinder {
    private EocdFinder() {
    }

    /**
     * Returns the record with its comment (a little-endian buffer) and the record's offset in the file.
     */
    public static SigningBlockResult find(RandomAccessFile file) throws IOException {
        long commentLength = ApkSigningBlock.findZipCommentLength(file.getChannel());
        long offset = file.length() - 22 - commentLength;
        ByteBuffer record = ByteBuffer.allocate((int) (22 + commentLength));
        record.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(record.array(), record.arrayOffset(), record.capacity());
        return SigningBlockResult.of(record, offset);
    }
}
