package app2.core.core.core.core.util;

/** Network settings of the ad code. */
public final class NetworkConfig {
    /** The base timeout of an ad request or a download, in ms (the executors wait three times this). */
    public static final int BASE_TIMEOUT = 10000;
}
