/*
 * Follows the same flow as PayResultLoggingCallback but records different event numbers. Error 185
 * is counted as 3085, other errors as 3084, and success as 3083, each with a hex-decrypted event
 * type. The result is then forwarded unchanged to onPayError or onPaySuccess on the pay list
 * activity.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultTrackingCallback implements PayResultCallback {
    public final PayListActivity payListActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayResultTrackingCallback(PayListActivity activity) {
        payListActivity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!PatchProxy.a(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 1071, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            // As an example, errorCode 185 records 3085, while 0 or -1 record 3084; either way the
            // same code and message are forwarded.
            if (errorCode == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(HexDecryptUtils.decrypt(new byte[0], 116)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(HexDecryptUtils.decrypt(new byte[0], 9)).build());
            }
            PayListActivity.onPayError(payListActivity, errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String successMessage) {
        if (!PatchProxy.a(new Object[]{successMessage}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).a) {
            // The counter is recorded before onPaySuccess, so the event is logged even if that
            // call fails.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(HexDecryptUtils.decrypt(new byte[0], 213)).build());
            PayListActivity.onPaySuccess(payListActivity, successMessage);
        }
    }
}
