package adsdk.core.internal.common.base.util;

/** Times of the install tracking, in ms. */
public final class AdConstants {
    /** The unit of the ads' install parameters: a minute. */
    public static final long minute = 60 * 1000L;
    /** How long after its download starts an ad's app install counts for the ad. */
    public static final long downloadTimeout = 60 * minute;
    /** The install parameters' cache time when the ad gives none. */
    public static final long defaultInstallCacheTime = 60 * minute;
}
