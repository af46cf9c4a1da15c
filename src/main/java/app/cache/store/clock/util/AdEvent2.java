/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using two lookup tables
 * filled once by the static initializer. encode packs each 3-byte group into four alphabet
 * characters and pads a final group of one or two bytes. decode first squeezes whitespace out of
 * the input, then requires a multiple of four characters and checks the spare bits of a padded
 * last group. Both return null for null input, and decode also returns null for malformed text;
 * isBase64Char, isWhitespace and isPadding are the shared character tests.
 */
package app.cache.store.clock.util;

public final class AdEvent2 {
    /**
     * Maps an ASCII code to its 6-bit value, or -1 for characters outside the alphabet; sized 128
     * so any char below 128 can index it directly.
     */
    public static final byte[] DECODE_TABLE = new byte[128];
    /**
     * Maps a 6-bit value 0..63 back to its alphabet character, the inverse of DECODE_TABLE.
     */
    public static final char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        // Marking every slot -1 first is what lets isBase64Char reject characters the later loops
        // never fill, including '='.
        for (i = 0; i < DECODE_TABLE.length; ++i) {
            DECODE_TABLE[i] = -1;
        }

        // 'A'..'Z' take values 0..25, 'a'..'z' 26..51 and '0'..'9' 52..61; for example 'T' (84)
        // becomes 19.
        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }

        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        // '+' (43) and '/' (47) complete the 64-symbol alphabet.
        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        for (i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) (65 + i);
        }

        // i restarts at 0 so slots 26..51 receive 'a' onward and, below, slots 52..61 receive '0'
        // onward.
        i = 0;
        for (int j = 26; j <= 51; ++j) {
            ENCODE_TABLE[j] = (char) (97 + i);
            ++i;
        }

        i = 0;
        for (int k = 52; k <= 61; ++k) {
            ENCODE_TABLE[k] = (char) (48 + i);
            ++i;
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns null for null input, a length after whitespace removal that is not a multiple of
     * four, an invalid character or bad padding, and an empty array when only whitespace remains.
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }

        char[] chars = str.toCharArray();

        // stripWhitespace rewrites chars in place, so only the first previousTargetIndex entries
        // are meaningful afterwards.
        int previousTargetIndex = stripWhitespace(chars);
        if (previousTargetIndex % 4 != 0) {
            return null;
        }

        int orginalChunkDivResult = previousTargetIndex / 4;
        if (orginalChunkDivResult == 0) {
            return new byte[0];
        }

        // Sized for full groups; when the last group is padded, the decoded bytes are copied into
        // a shorter dest instead.
        byte[] decodedByteArr = new byte[orginalChunkDivResult * 3];
        byte[] dest = null;
        int encode = 0;
        int currentTargetIndex = 0;
        int targetIndex = 0;

        // Every group except the last is decoded here, and these may not contain '=', since
        // isBase64Char rejects it.
        for (; encode < orginalChunkDivResult - 1; encode++) {
            char b0 = chars[currentTargetIndex++];
            if (!isBase64Char(b0)) {
                return null;
            }
            char b1 = chars[currentTargetIndex++];
            if (!isBase64Char(b1)) {
                return null;
            }
            char b2 = chars[currentTargetIndex++];
            if (!isBase64Char(b2)) {
                return null;
            }
            char b3 = chars[currentTargetIndex++];
            if (!isBase64Char(b3)) {
                return null;
            }

            byte value0 = DECODE_TABLE[b0];
            byte value1 = DECODE_TABLE[b1];
            byte value2 = DECODE_TABLE[b2];
            byte value3 = DECODE_TABLE[b3];
            // Four 6-bit values give 24 bits split into three bytes; for "TWFu" the values 19, 22,
            // 5, 46 give 77, 97 and 110.
            decodedByteArr[targetIndex++] = (byte) (value0 << 2 | value1 >> 4);
            decodedByteArr[targetIndex++] = (byte) ((value1 & 15) << 4 | value2 >> 2 & 15);
            decodedByteArr[targetIndex++] = (byte) (value2 << 6 | value3);
        }

        // the last quantum may end with '=' padding
        char b0 = chars[currentTargetIndex++];
        // If the first or second character of the last group is invalid, dest is still null and
        // that is what is returned.
        if (isBase64Char(b0)) {
            char b1 = chars[currentTargetIndex++];
            if (isBase64Char(b1)) {
                byte value0 = DECODE_TABLE[b0];
                byte value1 = DECODE_TABLE[b1];
                char b2 = chars[currentTargetIndex];
                char b3 = chars[currentTargetIndex + 1];
                if (isBase64Char(b2) && isBase64Char(b3)) {
                    byte value2 = DECODE_TABLE[b2];
                    byte value3 = DECODE_TABLE[b3];
                    decodedByteArr[targetIndex] = (byte) (value0 << 2 | value1 >> 4);
                    decodedByteArr[targetIndex + 1] = (byte) ((value1 & 15) << 4 | value2 >> 2 & 15);
                    decodedByteArr[targetIndex + 2] = (byte) (value3 | value2 << 6);
                    return decodedByteArr;
                }

                // With two padding characters only one byte follows, so the low 4 bits of value1
                // must be zero; "TQ==" gives 19, 16 and the single byte 77.
                if (isPadding(b2) && isPadding(b3)) {
                    if ((value1 & 15) != 0) {
                        return null;
                    }

                    // targetIndex equals encode * 3 here, so the final byte lands right after the
                    // copied full groups.
                    dest = new byte[encode * 3 + 1];
                    System.arraycopy(decodedByteArr, 0, dest, 0, encode * 3);
                    dest[targetIndex] = (byte) (value0 << 2 | value1 >> 4);
                    return dest;
                }

                // With one padding character two bytes follow and the low 2 bits of value2 must be
                // zero; "TWE=" gives 19, 22, 4 and the bytes 77, 97.
                if (!isPadding(b2) && isPadding(b3)) {
                    byte value2 = DECODE_TABLE[b2];
                    if ((value2 & 3) != 0) {
                        return null;
                    }

                    dest = new byte[encode * 3 + 2];
                    System.arraycopy(decodedByteArr, 0, dest, 0, encode * 3);
                    dest[targetIndex] = (byte) (value0 << 2 | value1 >> 4);
                    dest[targetIndex + 1] = (byte) (value2 >> 2 & 15 | (value1 & 15) << 4);
                }
            }
        }

        // Reached with null when b2 is '=' but b3 is not, or when b0 or b1 is invalid.
        return dest;
    }

    /**
     * Shifts kept characters left over spaces, CR, LF and tabs and returns how many remain;
     * entries past that count keep stale characters.
     */
    public static int stripWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        } else {
            int j = 0;
            int originLength = chars.length;

            for (int i = 0; i < originLength; ++i) {
                if (!isWhitespace(chars[i])) {
                    chars[j++] = chars[i];
                }
            }

            return j;
        }
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        int originBitsLength = data.length * 8;
        if (originBitsLength == 0) {
            return "";
        }

        int restDivideBy24Result = originBitsLength % 24;
        int divideBy24Result = originBitsLength / 24;

        // Four characters per 3-byte group, rounded up because a partial group is padded to four;
        // + binds tighter than <<, so 4 bytes (32 bits, one group, remainder 8) give (1 + 1) << 2
        // = 8.
        int resultArrLength = restDivideBy24Result != 0 ? (divideBy24Result + 1 << 2) : divideBy24Result << 2;
        char[] resultArr = new char[resultArrLength];
        int indexResultArr = 0;

        int indexData;
        int indexDataInit;
        byte cursorOriginData;
        byte oneDataBefore;
        byte word2;
        byte chunk1;
        byte chunk2;
        byte chunk3;
        for (indexData = 0; indexData < divideBy24Result; ++indexData) {
            indexDataInit = indexData * 3;
            byte first = data[indexDataInit++];
            byte second = data[indexDataInit++];
            cursorOriginData = data[indexDataInit++];
            oneDataBefore = (byte) (second & 15);
            word2 = (byte) (first & 3);
            // A negative byte sign-extends under >>, so the XOR clears the copied sign bits; for
            // -128, -128 >> 2 is -32 and XOR 192 leaves 32.
            chunk1 = (byte) ((first & -128) == 0 ? first >> 2 : first >> 2 ^ 192);
            chunk2 = (byte) ((second & -128) == 0 ? second >> 4 : second >> 4 ^ 240);
            chunk3 = (byte) ((cursorOriginData & -128) == 0 ? cursorOriginData >> 6 : cursorOriginData >> 6 ^ 252);
            resultArr[indexResultArr++] = ENCODE_TABLE[chunk1];
            // The low 2 bits of the first byte become the top of the second 6-bit value, joined
            // with the high 4 bits of the second byte; for "Man" this is 1 << 4 | 6 = 22, giving
            // 'W'.
            resultArr[indexResultArr++] = ENCODE_TABLE[word2 << 4 | chunk2];
            resultArr[indexResultArr++] = ENCODE_TABLE[oneDataBefore << 2 | chunk3];
            resultArr[indexResultArr++] = ENCODE_TABLE[cursorOriginData & 63];
        }

        // indexData now equals the number of full groups, so this points at the leftover bytes.
        indexDataInit = indexData * 3;
        // A remainder of 8 bits means one leftover byte, written as two characters and "=="; 16
        // bits means two leftover bytes and one '='.
        if (restDivideBy24Result == 8) {
            cursorOriginData = data[indexDataInit];
            oneDataBefore = (byte) (cursorOriginData & 3);
            word2 = (byte) ((cursorOriginData & -128) == 0 ? cursorOriginData >> 2 : cursorOriginData >> 2 ^ 192);
            resultArr[indexResultArr++] = ENCODE_TABLE[word2];
            // The byte's low 2 bits fill the top of a 6-bit value whose low 4 bits are zero, which
            // is what decode checks for the "==" case.
            resultArr[indexResultArr++] = ENCODE_TABLE[oneDataBefore << 4];
            resultArr[indexResultArr++] = '=';
            resultArr[indexResultArr++] = '=';
        } else if (restDivideBy24Result == 16) {
            cursorOriginData = data[indexDataInit];
            oneDataBefore = data[indexDataInit + 1];
            word2 = (byte) (oneDataBefore & 15);
            chunk1 = (byte) (cursorOriginData & 3);
            chunk2 = (byte) ((cursorOriginData & -128) == 0 ? cursorOriginData >> 2 : cursorOriginData >> 2 ^ 192);
            chunk3 = (byte) ((oneDataBefore & -128) == 0 ? oneDataBefore >> 4 : oneDataBefore >> 4 ^ 240);
            resultArr[indexResultArr++] = ENCODE_TABLE[chunk2];
            resultArr[indexResultArr++] = ENCODE_TABLE[chunk1 << 4 | chunk3];
            // The second byte's low 4 bits are shifted up, leaving the low 2 bits zero as decode
            // expects before a single '='.
            resultArr[indexResultArr++] = ENCODE_TABLE[word2 << 2];
            resultArr[indexResultArr++] = '=';
        }

        return new String(resultArr);
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test keeps the lookup inside DECODE_TABLE; '=' and other unmapped characters
        // give false.
        return c < 128 && DECODE_TABLE[c] != -1;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }
}
