/*
 * Receives the payment module's outcome and turns it into the final code that
 * SDKPaymentUtil.finishPay hands to the OnPayProcessListener. On failure it marks the verify
 * state, logs, toasts the service message, resets the payment state and maps the error code. On
 * success it records tracking events keyed by the package's account type, runs the post-payment
 * account step, and finishes with 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayResultHandler implements com.xiaomi.gamecenter.sdk.pay.PayResultCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package whose account type selects the step value of the success event.
     */
    public final String packageName;
    /**
     * Used as the toast context on failure and passed to afterPaySuccess on success.
     */
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayResultHandler(final String packageName, final Activity activity,
                            final OnPayProcessListener listener) {
        this.packageName = packageName;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPayFailed(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 315, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyStateCache.markDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 238));
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 55) + errorCode
                + Base64DecryptUtils.decrypt(new byte[]{}, 40) + errorMsg);
        // Toast.makeText needs a Looper on the calling thread, so this callback must arrive on
        // such a thread, for example the main thread.
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        SDKPaymentUtil.resetPayState();
        // Only 713 and 606 become -18005. Every other code, such as 500 or a negative value,
        // becomes -18003.
        if (errorCode == 713 || errorCode == 606) {
            errorCode = -18005;
        } else {
            errorCode = -18003;
        }
        SDKPaymentUtil.finishPay(errorCode, this.listener);
    }

    @Override
    public void onPaySuccess(String validateInfo) {
        if (PatchProxy.proxy(new Object[]{validateInfo}, this, changeQuickRedirect, false, 314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyStateCache.markDisabled(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        Logger.d(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 115) + validateInfo);
        AccountType type = PackgeInfoHelper.getInstance()
                .getAccountType(packageName);
        // Without a known account type, the event is sent with no step value.
        if (type != null) {
            // The step is the enum ordinal as text; for example, the first AccountType constant
            // gives "0".
            String stepAccountType = String.valueOf(type.ordinal());
            DataCollectFactory.getInstance()
                    .trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                            .step(stepAccountType).build());
        } else {
            DataCollectFactory.getInstance()
                    .trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 186))
                            .build());
        }

        // The post-payment account step runs before finishPay, so it has completed by the time the
        // listener is told of success.
        SDKAccountUtil.afterPaySuccess(activity);
        DataCollectFactory.getInstance()
                .trackNum(new OneTrackNumBean.Builder().num(3090).eventType(HexDecryptUtils.decrypt(new byte[]{}, 50))
                        .build());
        SDKPaymentUtil.finishPay(0, this.listener);
    }
}
