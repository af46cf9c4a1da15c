/*
 * Runs one purchase against the game center service and reports the outcome to the listener.
 * Except on ROMs matching either of two names, it first starts a host component and waits 500 ms.
 * It then checks the buy info and the connection state, calls miUniPay and acts on the result. The
 * sleep and the remote call block the running thread. The finally block clears touch on every
 * path.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

/**
 * 发起购买
 */

public class PayTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;

    public PayTask(final Activity activity, final MiBuyInfo buyInfo,
                   final OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OSUtils.ROM rom = OSUtils.getRom();
        // The host component is launched unless the ROM name matches either string, ignoring case.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 81).equalsIgnoreCase(rom.name())
                && !HexDecryptUtils.decrypt(new byte[]{}, 78).equalsIgnoreCase(rom.name())) {
            Intent intent = new Intent();
            ComponentName com = new ComponentName(DeviceInfo.hostPackage,
                    Base64DecryptUtils.decrypt(new byte[]{}, 211));
            // If the component cannot be started, the exception is printed and the payment still
            // goes ahead.
            try {
                intent.setComponent(com);
                intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 142));
                activity.startActivity(intent);
                // The thread waits 500 ms after the launch before moving on to the payment.
                Thread.sleep(500);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        MiCommplatform instance = MiCommplatform.getInstance();
        try {
            // Invalid buy info fails with -18003 without the service being contacted.
            if (!buyInfo.isValid()) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            int state = SDKConnection.getConnectState();
            // Any connection state other than 0 also ends with -18003, before any remote call.
            if (state != 0) {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }

            int resultCode = SDKConnection.getService()
                    .miUniPay(buyInfo, instance.getVersion(), null);
            // Touch is cleared as soon as the remote call returns, before the result is handled.
            instance.setTouch(false);
            // This code triggers a toast and reaches the listener as -18003.
            if (-18008 == resultCode) {
                instance.sendToastMsg();
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }

            // When checkUserChanged returns true, the task returns without resetting the payment
            // state or calling the listener; only the finally block runs.
            if (instance.checkUserChanged(activity, resultCode)) {
                return;
            }
            // Code 0 records two events and runs the post-payment account step. Any other code
            // resets the payment state. In both cases the listener receives the raw code.
            if (resultCode == 0) {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 232))
                                .build());
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(3091).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 25))
                                .build());
                SDKAccountUtil.afterPaySuccess(activity);
            } else {
                SDKPaymentUtil.resetPayState();
            }
            listener.finishPayProcess(resultCode);
            instance.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 156) + resultCode);

        } catch (Exception e) {
            // Any exception is logged to the service and reported as -18003. The inner try keeps a
            // failure in that cleanup from escaping run.
            instance.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 162) + e.toString());
            e.printStackTrace();
            try {
                instance.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } finally {
            // Clears touch on every path, including the early returns above.
            instance.setTouch(false);
        }
    }

}
