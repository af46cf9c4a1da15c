package com.xiaomi.gamecenter.channel.stats;

/**
 * An immutable pair of values read from an APK, such as a buffer and its offset in the file.
 */
public final class SigningBlockResult {
    private final Object first;
    private final Object second;

    private SigningBlockResult(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static SigningBlockResult of(Object first, Object second) {
        return new SigningBlockResult(first, second);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
