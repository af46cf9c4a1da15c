/*
 * Holds one id/value pair of the signing block. The value is kept as a little-endian ByteBuffer,
 * and the pair's serialised size is fixed at construction.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class SigningBlockEntry {

    private final int id;
    private final ByteBuffer data;
    private final int size;

    public SigningBlockEntry(int id, ByteBuffer data) {
        this.id = id;


        if (data.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 157));
        }

        this.data = data;
        // The size is the 8-byte length prefix, the 4-byte id and the remaining value bytes,
        // matching what ApkSigningBlock.write emits per entry. Later position changes on data do
        // not update it.
        this.size = (8 + (this.data.remaining() + 4));
    }

    public static void writeFile(File dest, boolean useOldName) throws ZipFormatException, IOException {
        FileWriterHelper.write(dest, 1296648281, false);
    }

    public int getId() {
        return id;
    }

    /**
     * Entry的内容
     */
    public byte[] getData() {
        // Copies the bytes between position and limit out of the backing array, so data must be
        // array-backed.
        byte[] array = this.data.array();
        int arrayOffset = this.data.arrayOffset();
        return Arrays.copyOfRange(array, arrayOffset + this.data.position(), arrayOffset + this.data.limit());
    }

    public int getSize() {
        return size;
    }
}
