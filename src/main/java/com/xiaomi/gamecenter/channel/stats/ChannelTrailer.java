/*
 * Stores a string inside an APK's ZIP end-of-central-directory (EOCD) comment, and later reads,
 * hashes around or strips it again. writeChannel encrypts the text through encryptString with a
 * fixed 16-byte key. It then finds the EOCD with EocdFinder and appends a trailer of ciphertext, a
 * little-endian 2-byte ciphertext length and the 6-byte TrailerMagic.MAGIC, raising the EOCD
 * comment length to cover it. readChannel, removeChannel, clearChannel and computeFileDigest all
 * start from the file end: they check the last six bytes with hasMagic, then read the length just
 * before them with readShort. Removal rewrites the comment length and truncates the file, while
 * the digest skips the trailer.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;
import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;
import com.xiaomi.gamecenter.channel.st.qw.ZipRecords;
import com.xiaomi.gamecenter.channel.st.st.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelTrailer {
    /**
     * Public holders that only toString reads; no method here assigns them.
     */
    public SigningBlockResult channel;
    public SigningBlockResult channelName;
    public SigningBlockResult channelExtra;
    public SigningBlockResult channelSign;

    public ChannelTrailer() {
    }

    @Override
    public String toString() {
        // Builds one line of the four fields, each preceded by its own label string; a null field
        // is appended as the text null.
        StringBuilder channelTrailerString = new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 31));

        channelTrailerString.append(this.channel);
        channelTrailerString.append(Base64DecryptUtils.decrypt(new byte[]{}, 71));
        channelTrailerString.append(this.channelName);
        channelTrailerString.append(Base64DecryptUtils.decrypt(new byte[]{}, 20));
        channelTrailerString.append(this.channelExtra);
        channelTrailerString.append(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        channelTrailerString.append(this.channelSign);
        return channelTrailerString.toString();
    }

    /**
     * Writes the low 16 bits of the value little-endian, the byte order ZIP uses for its length
     * fields; values above 65535 lose their high bits.
     */
    private static void writeShort(int unsignedValue, DataOutput out)
            throws IOException {
        ByteBuffer shortByteBuffer = ByteBuffer.allocate(2).order(
                java.nio.ByteOrder.LITTLE_ENDIAN);
        shortByteBuffer.putShort((short) unsignedValue);
        out.write(shortByteBuffer.array());
    }

    /**
     * True only for an array of exactly six bytes equal to TrailerMagic.MAGIC, so callers must
     * read precisely the last six bytes of the file.
     */
    private static boolean hasMagic(byte[] block) {
        if (block.length != 6) return false;
        for (int i = 0; i < 6; ++i) {
            if (block[i] != TrailerMagic.MAGIC[i]) return false;
        }
        return true;
    }

    /**
     * Reads two little-endian bytes as a signed short, so a stored length above 32767 comes back
     * negative and the callers' positive checks treat it as no trailer.
     */
    private static short readShort(DataInput dataInput) throws IOException {
        byte[] shortBytes = new byte[2];
        dataInput.readFully(shortBytes);
        ByteBuffer shortByteBuffer = ByteBuffer.wrap(shortBytes).order(
                java.nio.ByteOrder.LITTLE_ENDIAN);
        return shortByteBuffer.getShort(0);
    }

    /**
     * Hashes the file as it was before the trailer was added; returns null when the file does not
     * end with the magic or the stored length is not positive.
     */
    public static String computeFileDigest(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile file = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[]{}, 134));
        // Ten bytes beyond the ciphertext are left out: the 6-byte magic, its 2-byte length, and
        // the 2 bytes just before the ciphertext.
        short magicOffset = (short)(6 + 4);
        byte[] magicBuffer = new byte[6];
        long trailerEnd = file.length() - 6L;
        file.seek(trailerEnd);
        file.readFully(magicBuffer);
        if (hasMagic(magicBuffer)) {
            file.seek(trailerEnd - 2L);
            short trailerSize = readShort(file);
            if (trailerSize > 0) {
                file.seek(0);
                MessageDigest md5e = MessageDigest.getInstance(algorithm);
                byte[] buffer = new byte[8192];
                // Example: a 1000-byte APK with an empty comment gains 32 ciphertext bytes,
                // becoming 1040 bytes with trailerSize 32; hashing stops at 1040 - 42 = 998, just
                // before the EOCD comment-length field.
                long remainingBlocks2 = file.length() - (trailerSize + magicOffset);
                for (long pos = 0; pos < remainingBlocks2; ) {
                    //calculate current block size
                    long remain2 = remainingBlocks2 - pos;
                    long blockSize = remain2 > buffer.length ? buffer.length : remain2;
                    // read may return fewer bytes than asked, so pos advances by the count
                    // actually read; -1 ends the loop early at end of file.
                    int size = file.read(buffer, 0, (int) blockSize);
                    if (size == -1)
                        break;
                    pos += size;
                    //update md5e
                    md5e.update(buffer, 0, size);
                }
                // append two zero bytes
                byte[] bitBytes = new byte[2];
                // The two zero bytes stand in for the skipped comment-length field, so for an APK
                // whose comment was empty the digest equals that of the untouched file, whose
                // length field was zero.
                md5e.update(bitBytes[0]);
                md5e.update(bitBytes[1]);
                file.close();
                return HexEncoder.encode(md5e.digest());
            }
        }
        file.close();
        return null;
    }

    /**
     * Rejects a missing file or empty text, encrypts before opening the file so a cipher failure
     * leaves it untouched, and refuses archives that have a ZIP64 locator.
     */
    public static void writeChannel(File apkFile, String extraData)
            throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()
                || extraData == null || extraData.isEmpty())
            throw new Exception(
                    new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 56)).append(apkFile)
                            .append(Base64DecryptUtils.decrypt(new byte[]{}, 247))
                            .append(extraData).toString());
        byte[] b = encryptString(extraData);
        SigningBlockResult signingBlockAndOtherInfo = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            RandomAccessFile raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 134));
            try {
                signingBlockAndOtherInfo = EocdFinder.find(raf);
                // The second element of the EocdFinder result is used as the EOCD record's file
                // offset throughout this class.
                long l = ((Long) signingBlockAndOtherInfo.getSecond()).longValue();
                if (ZipRecords.hasZip64Locator(raf, l))
                    throw new SigningBlockException(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            } finally {
                raf.close();
            }
        }
        // A 22-byte record carries no comment, so the EOCD ends the file and its comment-length
        // field is the last two bytes, where writing begins.
        if ((((ByteBuffer) signingBlockAndOtherInfo.getFirst()).remaining() == 22)) {
            RandomAccessFile raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 243));
            raf.seek(apkFile.length() - 2);
            // The comment length is ciphertext + 2-byte length + 6-byte magic; for 32 ciphertext
            // bytes the field becomes 40.
            short dataLength = (short)(b.length + 2);
            writeShort(dataLength + 6, raf);
            raf.write(b);
            writeShort(b.length, raf);
            raf.write(TrailerMagic.MAGIC);
            raf.close();
        } else if (!hasTrailer(apkFile)) {
            // With an existing comment the trailer goes after it and the field grows by the
            // trailer size; if a trailer is already present nothing is written and the method
            // returns quietly.
            int commentLenght = ZipRecords.getUnsignedInt16((ByteBuffer) signingBlockAndOtherInfo.getFirst(), 20);
            short totalComLenth = (short)(b.length + commentLenght + 2);
            RandomAccessFile raf = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[]{}, 129));
            // eocd + 22 - 2 is the comment-length field; the next seek skips past the existing
            // comment so the trailer is appended there.
            raf.seek((Long) signingBlockAndOtherInfo.getSecond() + 22L - 2L);
            writeShort(totalComLenth + 6, raf);
            raf.seek((Long) signingBlockAndOtherInfo.getSecond() + 22L + commentLenght);
            raf.write(b);
            writeShort(b.length, raf);
            raf.write(TrailerMagic.MAGIC);
            raf.close();
            return;
        }
    }

    /**
     * Encrypts the string's bytes with Cipher mode 1 (Cipher.ENCRYPT_MODE), using a key parsed
     * from a hex string that must decode to exactly 16 bytes. Any failure, a malformed hex key
     * included, is printed and rethrown wrapped in a new Exception.
     */
    public static byte[] encryptString(String data) throws Exception {
        try {
            byte[] key = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 75));
            if (key == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 74));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 64));
            }
            int keyLength = key.length;
            if (keyLength != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 151));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 152));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 161));
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(data.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 253)));
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 26), e);
        }
    }

    /**
     * Mirror of encryptString using mode 2 (Cipher.DECRYPT_MODE); readChannel depends on it, so
     * its key and transformation must match those used for writing.
     */
    public static byte[] decryptBytes(byte[] encryptedData) throws Exception {
        try {
            byte[] key = hexToBytes(Base64DecryptUtils.decrypt(new byte[]{}, 25));
            if (key == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 47));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 172));
            }
            int keyLength = key.length;
            if (keyLength != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 26));
            }
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 82));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 123));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(encryptedData);
        } catch (Exception e3) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 64));
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 35), e3);
        }
    }

    /**
     * Parses pairs of hex digits into bytes, e.g. "0aff" gives {10, -1}; an odd length returns
     * null, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        if (len % 2 == 1)
            return null;
        len /= 2;
        byte[] r = new byte[len];
        for (int i = 0; i != len; ++i) {
            r[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return r;
    }

    /**
     * Looks up one fixed entry by name, and separately the first entry whose name matches a regex
     * pattern.
     */
    public static boolean isJarValid(File apkFile) {
        String entryNamePattern = Base64DecryptUtils.decrypt(new byte[]{}, 92);
        try {
            JarFile jar = new JarFile(apkFile);
            JarEntry namedEntry = jar.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 194));

            Enumeration<JarEntry> entries = jar.entries();
            JarEntry matchedEntry = null;

            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // String.matches requires the whole entry name to match, not just a part of it.
                if (entry.getName().matches(entryNamePattern)) {
                    matchedEntry = jar.getJarEntry(entry.getName());
                    break;
                }
            }
            // the result is true whether or not the entries were found
            if (namedEntry != null && matchedEntry != null) {
                return true;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Strips the trailer. After the checks, l points at the 2-byte length field, so l -
     * trailerSize is where the ciphertext begins, and the comment is cut back to the bytes before
     * it.
     */
    public static boolean removeChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile())
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 126)).append(apkFile)
                    .toString());
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 115));
            long l = raf.length();
            byte[] magic = TrailerMagic.MAGIC;
            byte[] buffer = new byte[6];
            l -= 6;
            raf.seek(l);
            raf.readFully(buffer);
            if (!hasMagic(buffer)) throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 120));
            l -= 2;
            raf.seek(l);
            short trailerSize = readShort(raf);
            if (trailerSize <= 0) throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 164));
            long eocd = (Long) EocdFinder.find(raf).getSecond();
            raf.seek(eocd + 20);
            // The new comment length is the span from the comment start (eocd + 22) to the
            // ciphertext start; in the 1040-byte example eocd is 978 and l is 1032, giving 1032 -
            // 32 - 978 - 22 = 0.
            writeShort((int) (l - trailerSize - eocd - 22), raf);
            // Truncates by ciphertext + 8 bytes, e.g. 1040 - 40 = 1000, restoring the original
            // length.
            raf.setLength(apkFile.length() - (trailerSize + 6 + 2));
            raf.close();
            return true;
        } finally {
            if (raf != null) raf.close();
        }
    }

    /**
     * Same truncation as removeChannel, but it first calls readChannel, so the trailer must also
     * decrypt successfully or the file is left unchanged.
     */
    public static boolean clearChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile())
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[]{}, 9)).append(apkFile)
                    .toString());
        readChannel(apkFile);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 159));
            long l = raf.length();
            byte[] magic = TrailerMagic.MAGIC;
            byte[] buffer = new byte[6];
            l -= 6;
            raf.seek(l);
            raf.readFully(buffer);
            if (!hasMagic(buffer)) throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 112));
            l -= 2;
            raf.seek(l);
            short trailerSize = readShort(raf);
            if (trailerSize <= 0) throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 142));
            long eocd = (Long) EocdFinder.find(raf).getSecond();
            raf.seek(eocd + 20);
            writeShort((int) (l - trailerSize - eocd - 22), raf);
            raf.setLength(apkFile.length() - (trailerSize + 6 + 2));
            raf.close();
            return true;
        } finally {
            if (raf != null) raf.close();
        }
    }

    /**
     * Checks only the magic, not the length field; a file shorter than six bytes makes seek throw
     * IOException.
     */
    private static boolean hasTrailer(File apkFile) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 40));
            long l = raf.length();
            byte[] b = new byte[6];
            raf.seek(l - b.length);
            raf.readFully(b);
            return hasMagic(b);
        } finally {
            if (raf != null)
                raf.close();
        }
    }

    /**
     * Decrypts the ciphertext that sits just before the length field; throws when the magic is
     * missing or the length is not positive.
     */
    public static String readChannel(File apkFile) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[]{}, 23));
            long l = raf.length();
            byte[] magic = TrailerMagic.MAGIC;
            byte[] buffer = new byte[6];
            l -= 6;
            raf.seek(l);
            raf.readFully(buffer);
            if (!hasMagic(buffer)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            }
            l -= 2;
            raf.seek(l);
            short trailerSize = readShort(raf);
            if (trailerSize <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            }
            // l is now the length field's offset, so the ciphertext occupies the trailerSize bytes
            // that end there.
            raf.seek(l - trailerSize);

            byte[] extraBytes = new byte[trailerSize];
            raf.readFully(extraBytes);

            byte[] plain = decryptBytes(extraBytes);

            return new String(plain, HexDecryptUtils.decrypt(new byte[]{}, 229));
        } finally {
            if (raf != null) raf.close();
        }
    }

}
