/*
 * Reports an order to the server. It counts one tracking event with number 10000, then sends the
 * stored MiReportOrder together with the platform's static app info through ReqReportOrder. Any
 * Throwable from either step is swallowed, so a failed report leaves no log and the caller gets no
 * result.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

public class ReportOrderTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final MiReportOrder order;

    public ReportOrderTask(MiCommplatform commplatform, MiReportOrder order) {
        this.commplatform = commplatform;
        this.order = order;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], void.class).a) {
            return;
        }
        try {
            // The tracking event is recorded before the report call, so it is counted even when
            // the report itself then fails.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(10000).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 3)).build());
            ReqReportOrder.report(MiCommplatform.sApplication, order, com.xiaomi.gamecenter.sdk.MiCommplatform.appInfo);
        } catch (Throwable th) {
            //ignore
        }
    }
}
