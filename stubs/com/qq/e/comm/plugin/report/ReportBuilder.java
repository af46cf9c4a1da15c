package com.qq.e.comm.plugin.report;

/**
 * Stand-in for the Tencent ad plugin's report builder: one event with its ad, placement, context and params.
 */
public class ReportBuilder {

    final int eventId;
    long adId;
    int posId;
    ReportListener listener;
    ReportParams params;

    public ReportBuilder(int eventId) {
        this.eventId = eventId;
    }

    public ReportBuilder setAdId(long adId) {
        this.adId = adId;
        return this;
    }

    public ReportBuilder setPosId(int posId) {
        this.posId = posId;
        return this;
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
