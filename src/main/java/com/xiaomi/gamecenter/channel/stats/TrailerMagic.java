package com.xiaomi.gamecenter.channel.stats;

/**
 * The six bytes that end a channel trailer in the ZIP comment. The value of earlier builds is not
 * known here, so trailers written by them are not recognised.
 */
public final class TrailerMagic {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'T', 'R', 'L'};

    private TrailerMagic() {
    }
}
