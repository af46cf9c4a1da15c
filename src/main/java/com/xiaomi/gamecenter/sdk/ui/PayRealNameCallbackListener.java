/*
 * Closes the payment screen once a real-name verification run ends, whatever the outcome. Both
 * outcomes drop the activity's pending call entry from CallModel. They then report the stored pay
 * code and a decrypted message to the optional result callback and finish the activity without a
 * transition animation. Only the message differs between success and failure.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayRealNameCallbackListener implements OnRealNameVerifyProcessListener {
    public final PayResultCallback2 payCallback;
    /**
     * Both outcomes pass this unchanged as the first argument to payCallback.onResult.
     */
    public final int payCode;
    public final PayListActivity payListActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PayRealNameCallbackListener(PayListActivity activity, PayResultCallback2 token, int num) {
        payListActivity = activity;
        payCallback = token;
        payCode = num;
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void onFailure() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a) {
            // The entry is removed before the callback runs, so the call key is already cleared
            // when the caller is notified.
            CallModel.remove(PayListActivity.getCallKey(payListActivity));
            // The callback may be null; the activity is finished either way.
            if (payCallback != null) {
                payCallback.onResult(payCode, Base64DecryptUtils.decrypt(new byte[0], 185));
            }
            payListActivity.finish();
            // Passing zero for both animation resources suppresses the exit transition.
            payListActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSuccess() {
        if (!PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a) {
            CallModel.remove(PayListActivity.getCallKey(payListActivity));
            if (payCallback != null) {
                payCallback.onResult(payCode, HexDecryptUtils.decrypt(new byte[0], 186));
            }
            payListActivity.finish();
            payListActivity.overridePendingTransition(0, 0);
        }
    }
}
