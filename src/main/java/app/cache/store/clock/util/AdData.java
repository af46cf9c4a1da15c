/*
 * Queries a time server over UDP using the NTP packet format and keeps the result in three public
 * fields: the clock offset, the estimated true wall time, and the elapsed-realtime reading taken
 * at that moment. query builds a 48-byte request and stamps it with writeTimestamp. It reuses the
 * same buffer for the reply, decodes the reply's timestamps with readTimestamp and readUInt32, and
 * checks the header with validate before any field is written. On any failure the fields keep
 * their previous values and query returns false.
 */
package app.cache.store.clock.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class AdData {

    public long syncedTime;
    public long offset;
    public long elapsedAtSync;

    public long getSyncedTime() { return syncedTime; }
    public long getOffset() { return offset; }
    public long getElapsedAtSync() { return elapsedAtSync; }

    /**
     * The timeout is in milliseconds and applies to the receive; returns true only after a reply
     * passes validate and all three fields are set together.
     */
    public boolean query(final String host, final int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            // One buffer serves both packets, so the reply overwrites the request bytes in place.
            final byte[] buffer = new byte[48];
            final DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);
            final DatagramPacket response = new DatagramPacket(buffer, buffer.length);

            // First byte 0x1B is the NTP header with leap indicator 0, version 3 and mode 3
            // (client).
            buffer[0] = 0x1B;

            final long startWall = System.currentTimeMillis();
            // The monotonic elapsed clock times the round trip, so a wall-clock change during the
            // request cannot distort it.
            final long startRTC = SystemClock.elapsedRealtime();

            // Offset 40 is the transmit timestamp; an NTP server copies it into the reply's
            // originate field at offset 24.
            writeTimestamp(buffer, 40, startWall);

            socket.send(request);
            socket.receive(response);

            final long endRTC = SystemClock.elapsedRealtime();
            final long roundTripDelay = endRTC - startRTC;
            // Wall time at the reply is derived rather than read again, e.g. a start of 1000 plus
            // a 20 ms round trip gives 1020.
            final long endWall = startWall + roundTripDelay;

            final byte leap = (byte) ((buffer[0] >> 6) & 0x03);
            final byte mode = (byte) (buffer[0] & 0x07);
            final int stratum = (buffer[1] & 0xff);

            final long originate = readTimestamp(buffer, 24);
            final long receive = readTimestamp(buffer, 32);
            final long transmit = readTimestamp(buffer, 40);

            validate(leap, mode, stratum, transmit);

            final long serverDelay = transmit - receive;
            final long networkDelay = roundTripDelay - serverDelay;
            // Worked numbers: originate 1000, receive 1600, transmit 1610 and endWall 1020 give an
            // offset of (600 + 590) / 2 = 595 ms, with server delay 10 and network delay 10.
            final long clockOffset = ((receive - originate) + (transmit - endWall)) / 2;
            Logger2.i(ViewFinder.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 32)
                    + address.toString() + HexDecryptUtils.decrypt(new byte[]{}, 201) + networkDelay);
            Logger2.i(ViewFinder.TAG, HexDecryptUtils.decrypt(new byte[]{}, 232) + networkDelay
                    + Base64DecryptUtils.decrypt(new byte[]{}, 47) + Base64DecryptUtils.decrypt(new byte[]{}, 107)
                    + clockOffset + HexDecryptUtils.decrypt(new byte[]{}, 50));

            this.offset = clockOffset;
            // syncedTime is the corrected wall time at elapsedAtSync, so a later true time is
            // syncedTime plus the elapsed time since elapsedAtSync.
            this.syncedTime = endWall + clockOffset;
            this.elapsedAtSync = endRTC;

            return true;
        } catch (Exception e) {
            Logger2.i(ViewFinder.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 61) + host
                    + Base64DecryptUtils.decrypt(new byte[]{}, 218) + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }

    /**
     * Converts a 64-bit NTP timestamp (seconds since 1900 plus a 32-bit fraction) to Unix
     * milliseconds; an all-zero field stays 0 so validate can spot it. E.g. seconds 2208988801 and
     * fraction 0x80000000 give 1 * 1000 + 500 = 1500.
     */
    public final long readTimestamp(final byte[] buffer, final int offset) {
        final long seconds = readUInt32(buffer, offset);
        final long fraction = readUInt32(buffer, offset + 4);

        if (seconds == 0L && fraction == 0L) {
            return 0L;
        }

        return (seconds - 2208988800L) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    /**
     * Inverse of readTimestamp: 1500 ms gives NTP seconds 2208988801 and fraction 500 * 2^32 /
     * 1000 = 0x80000000, written big-endian. A zero time writes eight zero bytes.
     */
    public final void writeTimestamp(final byte[] buffer, int offset, final long time) {
        if (time == 0L) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }

        final long seconds = time / 1000L;
        final long milliseconds = time - seconds * 1000L;

        final long ntpSeconds = seconds + 2208988800L;
        final long ntpFraction = (milliseconds * 0x100000000L) / 1000L;

        buffer[offset++] = (byte) ((ntpSeconds >>> 24) & 0xFF);
        buffer[offset++] = (byte) ((ntpSeconds >>> 16) & 0xFF);
        buffer[offset++] = (byte) ((ntpSeconds >>> 8) & 0xFF);
        buffer[offset++] = (byte) (ntpSeconds & 0xFF);

        buffer[offset++] = (byte) ((ntpFraction >>> 24) & 0xFF);
        buffer[offset++] = (byte) ((ntpFraction >>> 16) & 0xFF);
        buffer[offset++] = (byte) ((ntpFraction >>> 8) & 0xFF);
        // The lowest fraction byte gets a random value instead of the low byte of ntpFraction;
        // that byte lies below millisecond resolution.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }

    /**
     * Reads four bytes big-endian as an unsigned value. Each signed byte with its top bit set is
     * mapped into 128..255, so 0xFF, read as -1, becomes 255.
     */
    public final long readUInt32(final byte[] buffer, int offset) {

        final int b1 = buffer[offset++];
        final int b2 = buffer[offset++];
        final int b3 = buffer[offset++];
        final int b4 = buffer[offset];

        final long result = ((long) ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1) << 24)
                + ((long) ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2) << 16)
                + ((long) ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3) << 8)
                + ((b4 & 0x80) == 0x80 ? (b4 & 0x7F) + 0x80 : b4);
        return result;
    }

    /**
     * Checks the reply header against NTP rules. Leap 3 means the server clock is unsynchronized,
     * and only modes 4 (server) and 5 (broadcast) count as replies. Stratum must be 1 to 15, and a
     * zero transmit timestamp means no time was sent.
     */
    public static void validate(byte leap, byte mode, int stratum, long transmitTime) throws AdData.InvalidServerReplyException {
        if (leap == 3) {
            throw new AdData.InvalidServerReplyException(HexDecryptUtils.decrypt(new byte[]{}, 140));
        } else if (mode != 4 && mode != 5) {
            throw new AdData.InvalidServerReplyException(HexDecryptUtils.decrypt(new byte[]{}, 82) + (int) mode);
        } else if (stratum == 0 || stratum > 15) {
            throw new AdData.InvalidServerReplyException(HexDecryptUtils.decrypt(new byte[]{}, 68) + stratum);
        } else if (transmitTime == 0L) {
            throw new AdData.InvalidServerReplyException(HexDecryptUtils.decrypt(new byte[]{}, 123));
        }
    }

    /**
     * Thrown by validate; query catches it along with all other exceptions and returns false.
     */
    public static class InvalidServerReplyException extends Exception {
        public InvalidServerReplyException(String message) {
            super(message);
        }
    }

}
