package com.xiaomi.gamecenter.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import java.util.concurrent.CountDownLatch;

/**
 * Plain stand-in for the game-center SDK's service connection. The game-center app is not here to bind
 * to, so connect() hands the stand-in service to the in-tree SdkServiceConnection on the main thread,
 * as the system hands a bound service's binder; a timer reports a connection that takes too long.
 */
public class SDKConnection {
    static final long CONNECT_TIMEOUT_MS = 10_000;
    private static final String TAG = "SDKConnection";
    private static final SDKConnection INSTANCE = new SDKConnection();

    private Context context;
    private MiAppInfo appInfo;
    private Callback callback;
    private final Bundle connectParams = new Bundle();
    private volatile IGameCenterSDK service;
    private volatile CountDownLatch connectLatch;
    private SdkServiceConnection serviceConnection;
    private ComponentName component;
    private boolean timedOut;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            timedOut = true;
            dispatch(() -> callback.onTimeout());
        }
    };

    /** What the connection tells the app. */
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    public static SDKConnection getInstance() {
        return INSTANCE;
    }

    public void connect(Context ctx, MiAppInfo info, Callback cb) {
        context = ctx.getApplicationContext();
        appInfo = info;
        callback = cb;
        connectLatch = new CountDownLatch(1);
        serviceConnection = new SdkServiceConnection(this);
        component = new ComponentName(context.getPackageName(), GameCenterServiceStandIn.class.getName());
        MiCommplatform.MainHandler.removeCallbacks(timeout);
        MiCommplatform.MainHandler.postDelayed(timeout, CONNECT_TIMEOUT_MS);
        final SdkServiceConnection connection = serviceConnection;
        MiCommplatform.MainHandler.post(() -> connection.onServiceConnected(component, new GameCenterServiceStandIn(context)));
    }

    public static IGameCenterSDK getService() {
        return INSTANCE.service;
    }

    public static int getConnectState() {
        return INSTANCE.service != null ? 0 : -1;
    }

    public static int getConnectionStatus() {
        return getConnectState();
    }

    public static Context getContext(SDKConnection c) {
        return c.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection c) {
        return c.appInfo;
    }

    public static Bundle getConnectParams(SDKConnection c) {
        return c.connectParams;
    }

    public static Callback getCallback(SDKConnection c) {
        return c.callback;
    }

    public static CountDownLatch getConnectLatch(SDKConnection c) {
        return c.connectLatch;
    }

    public static void setService(SDKConnection c, IGameCenterSDK sdk) {
        c.service = sdk;
        if (sdk != null && c.callback != null) {
            c.callback.connected(sdk);
        }
    }

    public static void onConnectFailed(SDKConnection c) {
        c.dispatch(() -> c.callback.onConnectFailed());
    }

    public void stopConnectTimer() {
        MiCommplatform.MainHandler.removeCallbacks(timeout);
        if (timedOut) {
            timedOut = false;
            dispatch(() -> callback.onTimeoutCanceled());
        }
    }

    public void onConnectDenied() {
        Logger.e(TAG, "connection denied");
    }

    public void onConnectError(ErrorInfo error) {
        Logger.e(TAG, "connection error " + error.code + " " + error.message);
    }

    public void onUnknownConnectError() {
        Logger.e(TAG, "connection failed");
    }

    /** The app went to the background: nothing to hold here. */
    public void pause() {
    }

    /** Unbinds: the service is gone for the connection. */
    public void disconnect() {
        if (serviceConnection != null) {
            serviceConnection.onServiceDisconnected(component);
        }
    }

    public void onLoggedIn() {
        Logger.d(TAG, "logged in");
    }

    /** Tells the app on the main thread; a step that stops there is logged, not thrown into the game. */
    private void dispatch(Runnable step) {
        if (callback == null) {
            return;
        }
        MiCommplatform.MainHandler.post(() -> MiCommplatform.runLogged(step));
    }
}
