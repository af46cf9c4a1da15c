package com.xiaomi.gamecenter.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/** Stand-in for the game-center service's interface (sign-in and billing). */
public interface IGameCenterSDK extends IInterface {
    int ConnServiceNew(MiAppInfo appInfo, Bundle params) throws RemoteException;

    void registCallback(SDKConnection.Callback callback, Bundle params) throws RemoteException;

    ErrorInfo getLastConnectError(String appId) throws RemoteException;

    void disableAnti(String packageName, boolean disable) throws RemoteException;

    void disableHeartBeatReport(String packageName, boolean disable) throws RemoteException;

    LoginResult miLogin(int sdkVersion, String session, Bundle params) throws RemoteException;

    int miUniPay(MiBuyInfo buyInfo, int sdkVersion, String session) throws RemoteException;

    /** The service side, handed over as a binder. */
    abstract class Stub extends Binder implements IGameCenterSDK {
        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IGameCenterSDK asInterface(IBinder binder) {
            // Any binder other than a local Stub gives null in this stub, unlike an AIDL-generated
            // asInterface, which wraps a remote binder in a proxy.
            return binder instanceof IGameCenterSDK ? (IGameCenterSDK) binder : null;
        }
    }
}
