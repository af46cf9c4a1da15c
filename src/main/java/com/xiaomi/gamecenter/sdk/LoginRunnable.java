/*
 * Runs one login attempt on the calling thread. It marks the user logged out, hands a DataAction
 * carrying the auto-login flag and current account to ActionTransferUtils under the LOGIN key,
 * then waits on a lock shared with LoginCallback. Afterwards it reads the account and a step
 * number from the action's extras and branches on the result code. With no account, codes -15, -16
 * and -17 restart miLogin through MiCommplatform's stored activity and listener and return without
 * calling this listener. Every other outcome records OneTrack counts, resets touch, sets
 * MiCommplatform.IS_LOGGED_IN and ends with finishLoginProcess.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.VerifyStateCache;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatInfoManager;

public class LoginRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final boolean autoLogin;
    public final OnLoginProcessListener loginListener;

    public LoginRunnable(boolean autoLogin, Activity activity, OnLoginProcessListener onLoginProcessListener) {
        this.autoLogin = autoLogin;
        this.activity = activity;
        this.loginListener = onLoginProcessListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the login flow starts, and set again below only once the outcome is
        // known.
        MiCommplatform.IS_LOGGED_IN = false;
        // A fresh zero-length array serves only as the monitor handed to LoginCallback, so each
        // run waits on its own lock.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction dataAction = new ActionTransfor.DataAction();
        dataAction.extras.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 157),
                this.autoLogin);
        dataAction.extras
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        SDKAccountUtil.currentAccount);
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 250),
                HexDecryptUtils.decrypt(new byte[]{}, 80));
        // LOGIN stays marked enabled in VerifyStateCache only for the duration of the wait, and is
        // marked disabled before any result is read.
        VerifyStateCache.markEnabled(MiClassKey.LOGIN);
        ActionTransferUtils
                .transfer(this.activity, MiClassKey.LOGIN, dataAction, new LoginCallback(this, dataAction, lock),
                        true);
        // Blocks until the login callback notifies the lock.
        synchronized (lock) {
            try {
                // This is a single wait() with no condition check, so the first wake-up of any
                // kind, including an interrupt caught below, goes on to read the extras.
                lock.wait();
            } catch (Exception ignored) {
            }
        }
        VerifyStateCache.markDisabled(MiClassKey.LOGIN);
        Bundle bundle = dataAction.extras;
        MiAccountInfo miAccountInfo = (MiAccountInfo) bundle
                .getParcelable(HexDecryptUtils.decrypt(new byte[]{}, 148));
        Bundle bundle2 = dataAction.extras;
        // A missing int key reads as 0, so the step sent with count 20 would then be "0".
        int i = bundle2.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 151));
        if (miAccountInfo == null) {
            int code = dataAction.resultCode;
            // For example, -15 and -16 retry with different decrypted arguments and -17 retries
            // with null, each skipping the common tail. Any other code, such as -12, only records
            // count 2047 and falls through.
            if (code == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance()
                        .miLogin(MiCommplatform.sLoginActivity,
                                MiCommplatform.sOnLoginProcessListener,
                                HexDecryptUtils.decrypt(new byte[]{}, 220));
                return;
            } else if (code == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance()
                        .miLogin(MiCommplatform.sLoginActivity,
                                MiCommplatform.sOnLoginProcessListener,
                                Base64DecryptUtils.decrypt(new byte[]{}, 151));
                return;
            } else if (code == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance()
                        .miLogin(MiCommplatform.sLoginActivity,
                                MiCommplatform.sOnLoginProcessListener, (String) null);
                return;
            } else {
                DataCollectFactory.getInstance()
                        .trackNum(new OneTrackNumBean.Builder().num(2047).build());
            }
        } else if (dataAction.resultCode == 0) {
            // A failure while building this log line, including from getPackageName, only prints a
            // stack trace and does not stop the success handling.
            try {
                Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 131),
                        HexDecryptUtils.decrypt(new byte[]{}, 198) + this.activity
                                .getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 70) + dataAction.resultCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On success three counts are recorded: 20 tagged with the step read above, then 2045
            // and 2100.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder()
                    .num(20).step(String.valueOf(i)).build());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).build());
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).build());
            MiCommplatform.getInstance().getMiAppInfo().setAccount(miAccountInfo);
            FloatInfoManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
            MiCommplatform.IS_LOGGED_IN = true;
            MiFloatManager.getInstance().onLoginSuccess();
        } else {
            // Reached when an account came back with a nonzero code: -12 records count 10 and any
            // other code records 2046.
            DataCollectFactory.getInstance().trackNum(
                    (dataAction.resultCode == -12 ? new OneTrackNumBean.Builder().num(10) :
                            new OneTrackNumBean.Builder().num(2046)).build());
        }
        MiCommplatform.getInstance().setTouch(false);
        // IS_LOGGED_IN here follows the account alone, so an account returned with a nonzero code
        // still ends logged in.
        if (miAccountInfo == null) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 207),
                    HexDecryptUtils.decrypt(new byte[]{}, 55));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    HexDecryptUtils.decrypt(new byte[]{}, 214));
        }
        // The listener gets the raw result code and the account, which is null on failure.
        this.loginListener.finishLoginProcess(dataAction.resultCode, miAccountInfo);
    }
}
