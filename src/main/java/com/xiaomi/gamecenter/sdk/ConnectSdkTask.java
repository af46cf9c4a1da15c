/*
 * Completes a connection to the bound game center service on a worker thread. It records the host
 * package's version code, then asks the service to accept this app's info and connect parameters.
 * On result 0 it registers the callback and stores the service on the SDKConnection; other results
 * become error, denied or unknown-error notifications on that connection. After the service call,
 * the connect latch is released and any nonzero result is reported through onConnectFailed.
 */
package com.xiaomi.gamecenter.sdk;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ConnectSdkTask implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkServiceConnection serviceConnection;
    public final IGameCenterSDK sdk;

    public ConnectSdkTask(SdkServiceConnection serviceConnection, IGameCenterSDK sdk) {
        this.serviceConnection = serviceConnection;
        this.sdk = sdk;
    }

    @Override
    public void run() {
        // If the redirect reports that it handled the call (its a flag is true), the method
        // returns at once, so neither the latch release nor the failure report in the finally
        // block runs.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 290, new Class[0], void.class).a) {
            return;
        }
        // Starts at -1 so that an exception thrown before ConnServiceNew returns still counts as a
        // failure in the finally block.
        int errCode = -1;
        ErrorInfo error;
        try {
            MiAppInfo.sServiceVerCode = DeviceInfo.getVersionCode(SDKConnection.getContext(serviceConnection.connection), DeviceInfo.hostPackage);
            errCode = this.sdk.ConnServiceNew(SDKConnection.getAppInfo(serviceConnection.connection), SDKConnection.getConnectParams(serviceConnection.connection));
            // The callback is registered before setService, so the connection only gets the
            // service once registration has returned without throwing.
            if (errCode == 0) {
                this.sdk.registCallback(SDKConnection.getCallback(serviceConnection.connection), SDKConnection.getConnectParams(serviceConnection.connection));
                SDKConnection.setService(serviceConnection.connection, this.sdk);
            } else if (errCode == 2) {
                error = this.sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                if (error == null) {
                    serviceConnection.connection.onConnectDenied();
                } else {
                    serviceConnection.connection.onConnectError(error);
                }
            } else {
                error = this.sdk.getLastConnectError(SDKConnection.getAppInfo(serviceConnection.connection).getAppId());
                if (error == null) {
                    serviceConnection.connection.onUnknownConnectError();
                } else {
                    serviceConnection.connection.onConnectError(error);
                }
            }
            Log.i(HexDecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 31) + errCode);
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 208), Logger.getStackTraceString(e));
        } finally {
            // This runs after success, after a handled error or after an exception, and releases
            // any thread waiting on the latch; the null check skips it when no latch was set.
            if (SDKConnection.getConnectLatch(serviceConnection.connection) != null) {
                SDKConnection.getConnectLatch(serviceConnection.connection).countDown();
            }

            // Example: ConnServiceNew returning 2 leaves errCode at 2, so onConnectFailed runs
            // after the onConnectDenied or onConnectError call above.
            if (errCode != 0) {
                SDKConnection.onConnectFailed(serviceConnection.connection);
            }

        }
    }
}
