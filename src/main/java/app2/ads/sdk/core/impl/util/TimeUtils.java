package app2.ads.sdk.core.impl.util;

/** Exposure timing: a view counts as shown once it has been half visible for half of {@link #durationMillis}. */
public final class TimeUtils {
    public static final int durationMillis = 2000;

    /** Whether {@code ms} have passed since {@code start}. */
    public static boolean milliseconds(long start, long ms) {
        return System.currentTimeMillis() - start >= ms;
    }
}
