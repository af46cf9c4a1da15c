/*
 * Connects the pay-limit notice dialog back to the pay list activity. Cancelling reports pay error
 * 3106 with a decrypted message. Confirming resumes the limited payment only when the value given
 * at construction equals a fixed decrypted string.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitNoticeListener implements PayLimitNoticeDialog.Callback {
    public final PayListActivity.PayLimitNoticeCallback payListActivityCallback;
    /**
     * onConfirm compares this against a fixed decrypted string; any other value, including null,
     * makes confirming do nothing.
     */
    public final String expectedValue;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayLimitNoticeListener(PayListActivity.PayLimitNoticeCallback payLimitNoticeCallback, String str) {
        payListActivityCallback = payLimitNoticeCallback;
        expectedValue = str;
    }

    @Override
    public void onCancel() {
        // When PatchProxy.a sets its a flag, a patched implementation has handled the call and the
        // local body is skipped; the other methods here follow the same pattern.
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a) {
            PayListActivity.onPayError(payListActivityCallback.payListActivity, 3106, HexDecryptUtils.decrypt(new byte[0], 42));
        }
    }

    @Override
    public void onConfirm() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a) {
            if (Base64DecryptUtils.decrypt(new byte[0], 53).equals(expectedValue)) {
                PayListActivity.onPayLimitConfirmed(payListActivityCallback.payListActivity);
            }
        }
    }
}
