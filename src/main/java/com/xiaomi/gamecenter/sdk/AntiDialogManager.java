/*
 * A single shared instance acts as the game center connection callback. On connect it sends the
 * app's anti-addiction switch to the service. On timeout it shows a blocking dialog that is kept
 * and reused, and on connection failure it builds a new blocking dialog each time. init must run
 * before connected, because applyAntiSettings reads the stored context for the package name and
 * host version. Only the timeout dialog is held in a field, so dismissDialog and onTimeoutCanceled
 * can close that one but never reach a connect-failed dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

/**
 * 管理系统防沉迷server存在问题时的提示框
 */

public class AntiDialogManager implements SDKConnection.Callback {
    /**
     * Application context stored by init; stays null until init runs, so init must come before any
     * call to applyAntiSettings.
     */
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The timeout dialog, created lazily by showTimeoutDialog and reused on later timeouts while
     * its owner activity is alive.
     */
    private AlertDialog dialog;

    /**
     * Eagerly created singleton; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static final AntiDialogManager instance = new AntiDialogManager();

    public static AntiDialogManager getInstance() {
        return instance;
    }

    private AntiDialogManager() {
    }

    public void init(Context context) {
        // Like every method here, this returns at once when PatchProxy reports the call as
        // supported, and the method's own body is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 292, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeping the application context instead of the caller's context means an activity passed
        // in is not held beyond its lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public void connected(IGameCenterSDK gameCenterSDK) {
        if (PatchProxy.proxy(new Object[]{gameCenterSDK}, this, changeQuickRedirect, false, 293, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        applyAntiSettings(gameCenterSDK);
    }

    /**
     * Reads MiAntiConstants.antiOpen and the host service version, then tells the service whether
     * to disable anti-addiction and heartbeat reporting for this package. A null service is
     * ignored. Which calls are made depends on the version, as traced below.
     */
    public void applyAntiSettings(IGameCenterSDK gamecenterSDK) {
        if (PatchProxy.proxy(new Object[]{gamecenterSDK}, this, changeQuickRedirect, false, 297, new Class[]{IGameCenterSDK.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == gamecenterSDK) return;
        boolean isOpen;
        String pkgName;
        try {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 114) + MiAntiConstants.antiOpen);
            // The host version is cached in MiAppInfo.sServiceVerCode and only fetched from the
            // device when the cached value is zero or negative.
            if (MiAppInfo.sServiceVerCode <= 0) {
                MiAppInfo.sServiceVerCode = DeviceInfo.getHostVersionCode(context);
            }
            isOpen = MiAntiConstants.antiOpen;
            pkgName = context.getPackageName();
            // Worked trace: with version 7000600 (above 6010100 and at least 7000500), both
            // disableAnti and disableHeartBeatReport get !isOpen. With 6020000 only disableAnti is
            // sent. At 6010100 or below, the values are passed in the else branch instead.
            if (MiAppInfo.sServiceVerCode > 6010100) {
                // 新版本服务传入的是否禁用防沉迷
                gamecenterSDK.disableAnti(pkgName, !isOpen);
                if (MiAppInfo.sServiceVerCode >= 7000500) {
                    // 关闭防沉迷时关闭上报
                    if (!isOpen) {
                        // The local reporter flag is cleared before the remote call, so local
                        // reporting stays off even if disableHeartBeatReport throws.
                        HeartBeatTimeReporter.reportEnabled = false;
                    }
                    gamecenterSDK.disableHeartBeatReport(pkgName, !isOpen);
                }
            } else {
                // On older services only the open case is pushed, with an explicit false. When
                // closed, the service is not contacted and only the local reporter flag is set to
                // false.
                if (isOpen) {
                    //主动开启防沉迷
                    gamecenterSDK.disableAnti(pkgName, false);
                    if (MiAppInfo.sServiceVerCode >= 7000500) {
                        gamecenterSDK.disableHeartBeatReport(pkgName, false);
                    }
                } else {
                    // 不做调整，进行关闭
                    HeartBeatTimeReporter.reportEnabled = isOpen;
                }
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and swallowed. Flag changes made before the failing call
            // are not rolled back.
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 140));
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is a no-op when no timeout dialog was ever created or when it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new non-cancelable dialog on the current activity with a retry button and a
     * web-page button. The dialog is not stored in the dialog field.
     */
    public void showConnectFailedDialog() {
    	/*
		连接游戏中心失败时，弹出提示框，提供两个选项
		*/
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = MiAntiSDK.getCurrentActivity();
        // A dialog needs an activity window, so nothing is shown when no current activity is
        // known.
        if (null == currentActivity) {
            return;
        }
        final Activity activity = currentActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(ResourceUtils.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 53)), null);
        Button btnRetry = (Button) layout.findViewById(ResourceUtils.getId(activity, HexDecryptUtils.decrypt(new byte[]{}, 164)));
        Button btnDownload = (Button) layout.findViewById(ResourceUtils.getId(activity, HexDecryptUtils.decrypt(new byte[]{}, 168)));

        AlertDialog alertDialog = builder.create();
        // The content view is replaced after show(), because AlertDialog installs its own content
        // when first shown and would overwrite a view set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(layout);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // With both cancel paths disabled, neither the back key nor an outside tap can close the
        // dialog; only the buttons act on it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        btnRetry.setOnClickListener(new ConnectRetryListener(this, activity, alertDialog));
        btnDownload.setOnClickListener(new OpenWebPageListener(this, activity));
    }

    @Override
    public void onTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 294, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showTimeoutDialog();
    }

    private void showTimeoutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Touch is set to false before the dialog is created or reshown.
        MiCommplatform.getInstance().setTouch(false);
    	/*
		连接游戏中心超时时，弹出提示框，已创建过则重新显示（创建它的界面已结束时重新创建）
		*/
        if (dialog == null || dialog.getOwnerActivity().isFinishing() || dialog.getOwnerActivity().isDestroyed()) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 151));
            Activity currentActivity = MiAntiSDK.getCurrentActivity();
            if (null == currentActivity) {
                return;
            }
            final Activity activity = currentActivity;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View layout = inflater.inflate(
                    ResourceUtils.getLayoutId(activity, HexDecryptUtils.decrypt(new byte[]{}, 57)), null);
            Button btnRetry = (Button) layout.findViewById(ResourceUtils.getId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 84)));
            Button btnConfirm = (Button) layout.findViewById(ResourceUtils.getId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 57)));
            Button btnDownload = (Button) layout.findViewById(ResourceUtils.getId(activity,
                    HexDecryptUtils.decrypt(new byte[]{}, 196)));

            dialog = builder.create();
            // The owner must be set here, because the check above calls getOwnerActivity() on a
            // stored dialog. Without it that call would return null and throw.
            dialog.setOwnerActivity(activity);
            dialog.show();
            dialog.getWindow().setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            btnRetry.setOnClickListener(new TimeoutRetryListener(this, dialog));
            btnConfirm.setOnClickListener(new TimeoutConfirmListener(this, dialog));
            btnDownload.setOnClickListener(new OpenDownloadPageListener(this, activity));
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onTimeoutCanceled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissDialog();
    }

    @Override
    public void onConnectFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showConnectFailedDialog();
    }
}
