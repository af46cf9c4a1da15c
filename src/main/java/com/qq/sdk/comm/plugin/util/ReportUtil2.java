/*
 * Sends two kinds of event report for an ad. Each method builds a ReportBuilder with a fixed event
 * code, the ad and position ids, an optional listener and a parameter map, then passes it to
 * ReportSender.send.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportBuilder;
import com.qq.e.comm.plugin.report.ReportListener;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

public class ReportUtil2 {

    /**
     * Besides err, this attaches the status code read from the global environment at the moment of
     * the call.
     */
    public static void reportWithCount(long adId, int posId, String err, ReportListener reportListener) {
        ReportBuilder reportBuilder = new ReportBuilder(2020001).setAdId(adId).setPosId(posId);
        reportBuilder.setListener(reportListener);
        int i = GlobalContext.getInstance().getEnvironment().getStatus().getCode();
        reportBuilder.setParams(new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{-84, -40}, 194), Integer.valueOf(i)).put(Base64DecryptUtils.decrypt(new byte[]{}, 228), err));
        ReportSender.send(reportBuilder);
    }

    /**
     * Same shape as reportWithCount but with another event code and only the source channel as a
     * parameter; no environment status is read.
     */
    public static void reportWithSource(long adId, int posId, String sourceChannel, ReportListener reportListener) {
        ReportBuilder reportBuilder = new ReportBuilder(2020002).setAdId(adId).setPosId(posId);
        reportBuilder.setListener(reportListener);
        reportBuilder.setParams(new ReportParams().put(Base64DecryptUtils.decrypt(new byte[]{}, 243), sourceChannel));
        ReportSender.send(reportBuilder);
    }
}
