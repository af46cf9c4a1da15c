package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback2;

/**
 * Plain stand-in for the game-center SDK's own cashier, used when the game-center service is not
 * connected. Billing is not rebuilt: the cashier answers unpaid through the SDK's pay-result callback,
 * and the pending call (kept in CallModel under EXTRA_CALL_KEY) gets the result.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_KEY = "call_key";
    static final int UNPAID = -1;

    private String callKey;

    public static class PayLimitNoticeCallback {
        public final PayListActivity payListActivity;

        public PayLimitNoticeCallback(PayListActivity activity) {
            payListActivity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        new PayResultLoggingCallback(this).onError(UNPAID, "unpaid");
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.callKey;
    }

    public static void onPayError(PayListActivity activity, int code, String message) {
        PayResultCallback2 callback = CallModel.remove(activity.callKey);
        if (callback != null) {
            callback.onPayFailed(code, message);
        }
        activity.finish();
    }

    public static void onPaySuccess(PayListActivity activity, String message) {
        PayResultCallback2 callback = CallModel.remove(activity.callKey);
        if (callback != null) {
            callback.onPaySuccess(message);
        }
        activity.finish();
    }

    public static void continuePay(PayListActivity activity) {
    }

    public static void onPayLimitConfirmed(PayListActivity activity) {
    }
}
