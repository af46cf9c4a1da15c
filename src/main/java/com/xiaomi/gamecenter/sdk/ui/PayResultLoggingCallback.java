/*
 * Passes a payment outcome on to the pay list activity and counts each outcome as a statistics
 * event first. Error code 185 is counted as 3082, any other error as 3081, and success as 3080.
 * After counting, the code and message go unchanged to onPayError or onPaySuccess.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayResultLoggingCallback implements PayResultCallback {
    public final PayListActivity payListActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayResultLoggingCallback(PayListActivity activity) {
        payListActivity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!PatchProxy.a(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 1073, new Class[]{Integer.TYPE, String.class}, Void.TYPE).a) {
            // Code 185 has its own counter; every other code, negative ones included, falls to the
            // general error counter.
            if (errorCode == 185) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[0], 146)).build());
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(Base64DecryptUtils.decrypt(new byte[0], 164)).build());
            }
            // The event is counted before the activity is told, so it is recorded even if
            // onPayError throws.
            PayListActivity.onPayError(payListActivity, errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess(String successMessage) {
        if (!PatchProxy.a(new Object[]{successMessage}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).a) {
            // Success is counted before the activity sees the message, mirroring the error path.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(HexDecryptUtils.decrypt(new byte[0], 40)).build());
            PayListActivity.onPaySuccess(payListActivity, successMessage);
        }
    }
}
