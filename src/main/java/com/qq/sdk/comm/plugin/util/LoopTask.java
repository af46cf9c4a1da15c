/*
 * Logs the current thread name, sends saved report items with true, prepares reports, then sends
 * saved items again with false.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.ReportManager;

public final class LoopTask implements Runnable {
    @Override
    public void run() {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 54), new Object[]{Thread.currentThread().getName()});
        ReportManager.sendSavedItems(true);
        ReportManager.prepReports();
        ReportManager.sendSavedItems(false);
    }
}
