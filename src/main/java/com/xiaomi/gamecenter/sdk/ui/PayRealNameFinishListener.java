/*
 * Lets a real-name verification run gate the payment. A successful verification resumes it through
 * PayListActivity.continuePay, while a failure reports error code -1001 with a decrypted message.
 * Unlike PayRealNameExitListener, neither path finishes the activity itself.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayRealNameFinishListener implements OnRealNameVerifyProcessListener {
    public final PayListActivity payListActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayRealNameFinishListener(PayListActivity activity) {
        payListActivity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1069, new Class[0], Void.TYPE).a) {
            // The activity stays open; onPayError handles the rest of the failure.
            PayListActivity.onPayError(payListActivity, -1001, Base64DecryptUtils.decrypt(new byte[0], 37));
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1070, new Class[0], Void.TYPE).a) {
            // Only this path lets the payment continue.
            PayListActivity.continuePay(payListActivity);
        }
    }
}
