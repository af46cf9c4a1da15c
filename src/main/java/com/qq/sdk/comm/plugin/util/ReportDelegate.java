/*
 * Forwards ad-load timings to ReportSender.reportTime, each under its own fixed event name, so
 * callers don't repeat the name strings.
 */
package com.qq.sdk.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportSender;

/**
 * Timing reports of an ad load: each hands its times to the report layer under its own name.
 */
public class ReportDelegate {

    public static void reportDelay(ReportListener listener, long delayMs) {
        ReportSender.reportTime("delay", listener, delayMs);
    }

    /**
     * Unlike the others, this passes both a start and an end time rather than one delay, and
     * leaves any difference to the report layer.
     */
    public static void reportDelayRange(ReportListener listener, long startMs, long endMs) {
        ReportSender.reportTime("delayRange", listener, startMs, endMs);
    }

    public static void reportDelayAlt(ReportListener listener, long delayMs) {
        ReportSender.reportTime("delayAlt", listener, delayMs);
    }

    public static void reportDelayExtra(ReportListener listener, long delayMs) {
        ReportSender.reportTime("delayExtra", listener, delayMs);
    }

    public static void reportDelayLast(ReportListener listener, long delayMs) {
        ReportSender.reportTime("delayLast", listener, delayMs);
    }
}
