/*
 * Treats either outcome of a real-name verification run as the end of the payment. Success and
 * failure both finish the pay list activity with no animation and then report error code -1001
 * with a decrypted message. A successful verification therefore still surfaces here as a payment
 * error.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayRealNameExitListener implements OnRealNameVerifyProcessListener {
    public final PayListActivity payListActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayRealNameExitListener(PayListActivity activity) {
        payListActivity = activity;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a) {
            payListActivity.finish();
            payListActivity.overridePendingTransition(0, 0);
            // The error is reported after finish(), so onPayError receives an activity that is
            // already finishing.
            PayListActivity.onPayError(payListActivity, -1001, HexDecryptUtils.decrypt(new byte[0], 210));
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a) {
            payListActivity.finish();
            payListActivity.overridePendingTransition(0, 0);
            // Success takes the same path as failure; only the decrypted message differs.
            PayListActivity.onPayError(payListActivity, -1001, Base64DecryptUtils.decrypt(new byte[0], 163));
        }
    }
}
