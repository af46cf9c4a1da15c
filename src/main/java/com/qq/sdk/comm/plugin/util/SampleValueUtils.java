package com.qq.sdk.comm.plugin.util;

/**
 * The marker that SampleGate stores for a sampled device: the time it was sampled.
 */
public class SampleValueUtils {

    public static String getSampleValue() {
        return String.valueOf(System.currentTimeMillis());
    }
}
