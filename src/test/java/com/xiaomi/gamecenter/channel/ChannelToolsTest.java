/*
 * Builds APK-shaped files in a temporary folder and checks the channel tools on them: ChannelUtil
 * reads a channel id from the APK Signing Block of the app's source file, and
 * SigningBlockEntry.writeFile rewrites the file without that entry. apk() writes a one-entry ZIP,
 * splices a signing block between the entry data and the central directory, and moves the
 * central-directory offset in the end record to match, so the file still opens as a ZIP.
 * installedFrom makes a context whose ApplicationInfo.sourceDir points at that file, which is
 * where the reader looks. The rules test covers a missing block, a ZIP comment, an untouched file,
 * an oversized entry length and a ZIP64 locator.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.xiaomi.gamecenter.channel.frs.ApkSigningBlock;
import com.xiaomi.gamecenter.channel.frs.SigningBlockEntry;
import com.xiaomi.gamecenter.channel.frs.ZipFormatException;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The channel tools on APK files made here: a ZIP with an APK Signing Block before its central directory. */
@RunWith(RobolectricTestRunner.class)
public class ChannelToolsTest {
    /**
     * Entry IDs within the signing block: the channel value is stored under CHANNEL_ID, the
     * signature text under SIGNATURE_ID.
     */
    private static final int CHANNEL_ID = 1296648281;
    private static final int SIGNATURE_ID = -262969152;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChannelInTheSigningBlockIsReadAndRemoved() throws Exception {
        File apk = apk(true, "store-7", "");
        assertEquals("store-7", ChannelUtil.readChannelId(installedFrom(apk)));

        // After the rewrite the channel is gone, but the ZIP entry still reads back and the
        // signature entry is still in the file.
        SigningBlockEntry.writeFile(apk, false);

        assertNull(ChannelUtil.readChannelId(installedFrom(apk)));
        assertEquals("dex", entryText(apk));
        // ISO-8859-1 maps each byte to one char, so the raw file can be searched for the signature
        // text.
        assertTrue(blockOf(apk).contains("signature"));
    }

    @Test
    public void channelRules() throws Exception {
        // no signing block and no trailer: no channel
        assertNull(ChannelUtil.readChannelId(installedFrom(apk(false, null, ""))));

        // a ZIP comment is found and kept around the rewritten block
        File commented = apk(true, "store-7", "note");
        try (RandomAccessFile file = new RandomAccessFile(commented, "r")) {
            // The comment length is read back from the end record: "note" is 4 bytes.
            assertEquals(4, ApkSigningBlock.findZipCommentLength(file.getChannel()));
        }
        SigningBlockEntry.writeFile(commented, false);
        assertEquals("dex", entryText(commented));
        try (ZipFile zip = new ZipFile(commented)) {
            // The comment survives because the block before the central directory is rewritten
            // while the end record's comment is carried along.
            assertEquals("note", zip.getComment());
        }

        // an APK without the channel entry is left as it is
        File unchanged = apk(true, null, "");
        byte[] before = Files.readAllBytes(unchanged.toPath());
        SigningBlockEntry.writeFile(unchanged, false);
        // Without a channel entry, writeFile leaves every byte unchanged.
        assertArrayEquals(before, Files.readAllBytes(unchanged.toPath()));

        // an entry longer than the block is refused
        ByteBuffer block = ByteBuffer.wrap(signingBlock(null)).order(ByteOrder.LITTLE_ENDIAN);
        // The block begins with its 8-byte size, so offset 8 is the first pair's 8-byte length;
        // 1000 runs past the bytes that follow, and parsing must refuse it.
        block.putLong(8, 1000);
        assertThrows(ZipFormatException.class, () -> ApkSigningBlock.parsePairs(block));

        // a ZIP64 APK is not rewritten
        File zip64 = apk(true, "store-7", "");
        byte[] bytes = Files.readAllBytes(zip64.toPath());
        // With no comment, the end record is exactly the last 22 bytes.
        int eocd = bytes.length - 22;
        ByteArrayOutputStream withLocator = new ByteArrayOutputStream();
        withLocator.write(bytes, 0, eocd);
        // A 20-byte ZIP64 locator, its first four bytes the locator signature in little-endian
        // order and the rest zero, placed directly before the end record, where ZIP readers look
        // for it.
        withLocator.write(ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(0x07064b50).array());
        withLocator.write(bytes, eocd, 22);
        Files.write(zip64.toPath(), withLocator.toByteArray());
        // Finding the locator makes writeFile refuse the file rather than rewrite it.
        assertThrows(ZipFormatException.class, () -> SigningBlockEntry.writeFile(zip64, false));
    }

    /** A one-entry ZIP; with a signing block (a signature entry, and the channel when given) before its central directory. */
    private File apk(boolean signed, String channel, String comment) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.setComment(comment);
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        // The end record is 22 fixed bytes plus the comment; for "note" in a 300-byte file it
        // starts at 300 - 22 - 4 = 274. Comments used here are ASCII, so chars equal bytes.
        int eocd = bytes.length - 22 - comment.length();
        // Offset 16 of the end record holds the central directory's start.
        int centralDir = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        byte[] block = signed ? signingBlock(channel) : new byte[0];
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Entry data, then the block, then the central directory and end record.
        apk.write(bytes, 0, centralDir);
        apk.write(block);
        apk.write(bytes, centralDir, bytes.length - centralDir);
        byte[] result = apk.toByteArray();
        // The end record has moved by block.length, and its offset field must now point past the
        // block: a directory at 100 with a 60-byte block becomes 160.
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(eocd + block.length + 16, centralDir + block.length);
        File file = folder.newFile();
        Files.write(file.toPath(), result);
        return file;
    }

    private static byte[] signingBlock(String channel) throws IOException {
        ApkSigningBlock block = new ApkSigningBlock();
        // The signature entry always goes first; the channel entry follows only when a channel is
        // given.
        block.addEntry(entry(SIGNATURE_ID, "signature"));
        if (channel != null) {
            block.addEntry(entry(CHANNEL_ID, channel));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        block.write(new DataOutputStream(out));
        return out.toByteArray();
    }

    private static SigningBlockEntry entry(int id, String value) {
        // Each value buffer is set to little-endian, the byte order the block format uses.
        return new SigningBlockEntry(id, ByteBuffer.wrap(value.getBytes(StandardCharsets.UTF_8)).order(ByteOrder.LITTLE_ENDIAN));
    }

    private static String blockOf(File apk) throws IOException {
        return new String(Files.readAllBytes(apk.toPath()), StandardCharsets.ISO_8859_1);
    }

    private static String entryText(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("classes.dex"))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The app as if installed from the given APK. */
    private static Context installedFrom(File apk) {
        // The copy lets sourceDir be changed without touching the application's own
        // ApplicationInfo.
        ApplicationInfo info = new ApplicationInfo(RuntimeEnvironment.getApplication().getApplicationInfo());
        info.sourceDir = apk.getPath();
        // Only getApplicationInfo is overridden; every other call goes to the real application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
    }
}
