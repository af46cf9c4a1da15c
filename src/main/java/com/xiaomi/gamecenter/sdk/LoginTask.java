/*
 * Runs one login attempt against the game center service and reports the outcome once to the
 * OnLoginProcessListener. On some ROMs it first starts a host-package component and pauses, then
 * checks that the SDK connection is up and calls miLogin while holding MiCommplatform.serviceLock.
 * The result is then split by error code into success, ordinary failure, -116 and -18008 branches,
 * and each branch records tracking numbers and updates the float window. An exception leads either
 * to an immediate failure or, if the service is missing, to waiting for window focus before a
 * retry through SDKAccountUtil. The shared IS_LOGGED_IN flag is cleared at the start and set again
 * only after a login that returns an account.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatInfoManager;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

public class LoginTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String loginExtra;

    public LoginTask(Activity activity, OnLoginProcessListener listener, LoginType loginType, String loginExtra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.loginExtra = loginExtra;
    }

    @Override
    public void run() {
        // hotfix redirect
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], void.class).a) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{96, 20, 117, 7, 115, 83, 63, 80, 55, 94, 48, 16, 114, 11, 43, 88, 61, 79, 57, 80, 51, 86}, 19));
            // The flag is cleared before any work, so callers never see a logged-in state left
            // over from an earlier session while this attempt is running.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM romName = OSUtils.getRom();
            // The component launch is skipped only when the ROM name matches one of the two names
            // returned by the decrypt helper, compared without regard to case.
            if (!HexDecryptUtils.decrypt(new byte[]{}, 202).equalsIgnoreCase(romName.name()) && !Base64DecryptUtils.decrypt(new byte[]{}, 180).equalsIgnoreCase(romName.name())) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(DeviceInfo.hostPackage, HexDecryptUtils.decrypt(new byte[]{}, 128));
                try {
                    intent.setComponent(comp);
                    intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 89));
                    activity.startActivity(intent);
                    // The 500 ms pause gives the started component time to come up before login
                    // continues; a failed launch or an interrupted sleep is printed and login goes
                    // on anyway.
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform miCommplatform = MiCommplatform.getInstance();
            // Any status other than 0 counts as not connected: the task tracks 4010, reports -102
            // with no account and returns without calling the service.
            if (SDKConnection.getConnectionStatus() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4010).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2011).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            LoginResult loginResult = null;
            // The bundle always carries the login type and a fixed extra pair, and it carries
            // loginExtra only when that string is non-empty.
            Bundle bundle = new Bundle();
            bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 126), loginType.toString());
            if (!TextUtils.isEmpty(loginExtra)) {
                bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 252), loginExtra);
            }
            bundle.putString(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 181));
            MiAccountInfo accountInfo = null;
            // miLogin runs under serviceLock, so it cannot overlap other calls that use the same
            // lock. The account is stored in the app info only when the result exists, its code is
            // not -116 and it holds an account.
            synchronized (MiCommplatform.serviceLock) {
                Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 188));
                loginResult = SDKConnection.getService().miLogin(miCommplatform.getVersion(), null, bundle);
                Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 166));
                if (loginResult != null && loginResult.getErrcode() != -116) {
                    accountInfo = loginResult.getAccount();
                    if (accountInfo != null) {
                        miCommplatform.getMiAppInfo().setAccount(accountInfo);
                    }
                }
            }
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 243) + loginResult);
            // The float manager receives the result even when it is null, before the null check
            // below.
            FloatInfoManager.getInstance().setLoginResult(loginResult);
            oneTrackNumBean = new OneTrackNumBean.Builder().num(2012).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            miCommplatform.setTouch(false);
            // A null result means the service gave no answer: the task tracks 4012, reports -102
            // and returns.
            if (loginResult == null) {
                oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4012).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }
            // -18008 skips the normal handling and goes to the toast branch at the end of the
            // method.
            if (loginResult.getErrcode() != -18008) {
                if (loginResult.getErrcode() == 0) {
                    // Both tracking records use the account uid, so this success path relies on
                    // getAccount being non-null whenever the code is 0.
                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(20).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2100).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    String fuid = miCommplatform.getFuidFromService();
                    AntiCheatManager.getInstance().onLoginSuccess();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    // A missing fuid, or one that Long.parseLong rejects, is stored as 0 in
                    // ReportData, so for example a fuid of "abc" ends up as 0L.
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            ReportData.setFuid(Long.parseLong(fuid));
                        } catch (Exception e) {
                            ReportData.setFuid(0L);
                        }
                    } else {
                        ReportData.setFuid(0L);
                    }
                } else {
                    oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    MiFloatManager.getInstance().onLoginFailed();
                }

                // Any code other than -116 reports the account from the result itself. For -116,
                // accountInfo stayed null under the lock, so the listener instead gets the account
                // MiCommplatform already holds.
                if (loginResult.getErrcode() != -116) {
                    // accountInfo is set only when the result has an account and the code is not
                    // -116, so a failing code that still carries an account also reaches this
                    // block.
                    if (accountInfo != null) {
                        // Cached level and VIP info is cleared so that values from a previous
                        // account are not shown; user info is then synced on the executor in the
                        // background.
                        FloatInfoManager.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                        MilinkAccountProps milinkAccountProps = miCommplatform.getMilinkAccountProps();
                        if (milinkAccountProps != null) {
                            FloatInfoManager.getInstance().setMilinkAccountProps(milinkAccountProps);
                        }

                        HyUtils.getExecutor().submit(new UserInfoSyncTask(this, accountInfo));
                        SDKConnection.getInstance().onLoggedIn();
                        SDKAccountUtil.afterLogin();
                        // IS_LOGGED_IN becomes true only here, after onLoggedIn and afterLogin
                        // have run.
                        MiCommplatform.IS_LOGGED_IN = true;
                        MiFloatManager.getInstance().onLoginSuccess();
                    }

                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 171) + loginResult.getErrcode() + HexDecryptUtils.decrypt(new byte[]{}, 231) + (loginResult.getAccount() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
                } else {
                    Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 243) + loginResult.getErrcode() + Base64DecryptUtils.decrypt(new byte[]{}, 68) + (miCommplatform.getMiAccountInfo() == null));
                    listener.finishLoginProcess(loginResult.getErrcode(), miCommplatform.getMiAccountInfo());
                }
            } else {
                // -18008 shows a toast, tracks 4011 and reports the generic -102 failure instead
                // of the service's own code.
                miCommplatform.sendToastMsg();
                oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4011).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
            }
        } catch (Exception e) {
            Logger.e(Logger.getStackTraceString(e));
            MiCommplatform.getInstance().setTouch(false);
            // If the service exists, the exception is treated as a plain failure (tracking 4013
            // with the stack) and there is no retry.
            if (MiCommplatform.isSdkServiceExist(activity)) {
                OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4013).exStack(Logger.getStackTraceString(e)).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                return;
            }

            try {
                // wait until the activity regains focus before checking the service again
                while (!activity.hasWindowFocus()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                // The retry is made only when the service exists after focus returns; otherwise
                // the task tracks 4014 and reports -102.
                if (MiCommplatform.isSdkServiceExist(activity)) {
                    OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(2010).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    SDKAccountUtil.retryLogin(activity, listener, loginType, loginExtra);
                } else {
                    OneTrackNumBean oneTrackNumBean = (new OneTrackNumBean.Builder()).num(4014).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                    listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFailed();
                }
            } catch (Exception e1) {
                // Any failure during the wait or the retry still reports -102, so the listener
                // gets a result on this path.
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFailed();
                e1.printStackTrace();
            }
        } finally {
            // Touch is reset on every path, including the early returns, after the redirect check
            // has passed.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
