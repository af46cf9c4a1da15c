package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Plain stand-in for the game-center SDK's platform entry, the client of a sign-in and billing service.
 * It starts the tree's own pieces of the SDK:
 * <ul>
 * <li>{@link #init}: device info, report header, anti-addiction dialogs, the service connection, the init
 * request (SdkInitTask) and the foreground watcher that carries the float ball to the game's activity;</li>
 * <li>{@link #miLogin(Activity, OnLoginProcessListener)}: LoginRunnable (the SDK's login screen), which
 * goes on to LoginTask (login through the service);</li>
 * <li>{@link #miUniPay}: PayTask through the service, or the SDK's own cashier when the service is not
 * connected (PayResultHandler gets its answer);</li>
 * <li>{@link #miAppExit}: the exit dialog (ExitDialogTask2), or ExitDialogTask when the service is not
 * connected.</li>
 * </ul>
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    /** Version of this SDK client, sent to the service. */
    static final int SDK_VERSION = 1;

    public static volatile boolean IS_LOGGED_IN;
    public static final Handler MainHandler = new Handler(Looper.getMainLooper());
    public static final Object serviceLock = new Object();
    public static Application sApplication;
    public static MiAppInfo appInfo;
    public static SdkInitResult.CrashNotice crashNotice;
    public static WeakReference<Activity> foregroundActivity;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private OnExitListner exitListener;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Application.onCreate: the app id is the game's registration with the game-center (null when unknown). */
    public static void init(Application app, MiAppInfo info) {
        sApplication = app;
        appInfo = info;
        runLogged(() -> DeviceInfo.init(app));
        ReportData.init(app, info.getAppId(), String.valueOf(SDK_VERSION), "", DeviceInfo.getAppVersionName(app));
        AntiDialogManager.getInstance().init(app);
        app.registerActivityLifecycleCallbacks(new ForegroundTracker(new ForegroundWatchListener(INSTANCE)));
        SDKConnection.getInstance().connect(app, info, AntiDialogManager.getInstance());
        AppExecutors.getInstance().getExecutor().execute(new SdkInitTask(INSTANCE, info, app));
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    /** Whether the game-center app (the service's host) is installed. */
    public static boolean isSdkServiceExist(Activity activity) {
        return DeviceInfo.getPackageInfo(activity, DeviceInfo.hostPackage, 0) != null;
    }

    /** Shows the crash notice on the given screen. */
    public static void access$200(Activity activity, Class<?> screen, SdkInitResult.CrashNotice notice) {
        activity.startActivity(new Intent(activity, screen).putExtra("notice", notice));
    }

    /** The game-center web pages are off here (HyUtils.isEnabled): nothing to prepare. */
    public static void access$400(MiCommplatform platform) {
    }

    public static void access$500(Activity activity, SdkInitResult.CrashNotice notice) {
        access$200(activity, ForceInterceptActivity.class, notice);
    }

    /** The SDK's login: its login screen first (LoginRunnable). */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        AppExecutors.getInstance().getExecutor().execute(new LoginRunnable(false, activity, listener));
    }

    /** Login through the game-center service (LoginTask), once the connection has had its chance. */
    public void miLogin(Activity activity, OnLoginProcessListener listener, String loginExtra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        setTouch(true);
        AppExecutors.getInstance().getExecutor().execute(() -> {
            awaitConnection();
            new LoginTask(activity, listener, LoginType.DEFAULT, loginExtra).run();
        });
    }

    /** A purchase: through the service when it is connected, else the SDK's own cashier. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        setTouch(true);
        AppExecutors.getInstance().getExecutor().execute(() -> {
            awaitConnection();
            if (SDKConnection.getConnectionStatus() == 0) {
                new PayTask(activity, buyInfo, listener).run();
            } else {
                String key = CallModel.put(new PayResultHandler(activity.getPackageName(), activity, listener));
                activity.startActivity(new Intent(activity, PayListActivity.class).putExtra(PayListActivity.EXTRA_CALL_KEY, key));
            }
        });
    }

    /** The exit dialog; the listener hears when the player confirms. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        exitListener = listener;
        Runnable dialog = SDKConnection.getConnectionStatus() == 0
                ? new ExitDialogTask2(this, activity) : new ExitDialogTask(this, activity);
        MainHandler.post(() -> runLogged(dialog));
    }

    static void onExitConfirmed(MiCommplatform platform) {
        if (platform.exitListener != null) {
            platform.exitListener.onExit();
        }
    }

    /** The SDK's "busy with the player" mark; nothing here waits on it. */
    public void setTouch(boolean touching) {
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo == null ? null : appInfo.getAccount();
    }

    public int getVersion() {
        return SDK_VERSION;
    }

    /** The service gives no fuid here. */
    public String getFuidFromService() {
        return null;
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    /** The service asked the player to update it (code -18008). */
    public void sendToastMsg() {
        Activity activity = foregroundActivity == null ? null : foregroundActivity.get();
        if (activity != null) {
            MainHandler.post(new ToastRunnable(activity));
        }
    }

    /** Whether the service answered that another account signed in meanwhile: there is one account here. */
    public boolean checkUserChanged(Activity activity, int resultCode) {
        return false;
    }

    public void sendLogToSDKSerivce(String log) {
        Logger.d(TAG, log);
    }

    /** Runs a step; a step that stops (on a hidden string, say) is logged instead of stopping the game. */
    static void runLogged(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException e) {
            Logger.e(TAG, "stopped: " + Logger.getStackTraceString(e));
        }
    }

    private static void awaitConnection() {
        CountDownLatch latch = SDKConnection.getConnectLatch(SDKConnection.getInstance());
        try {
            if (latch != null) {
                latch.await(SDKConnection.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Tells the foreground watcher which of the game's activities is in front, and when the last one goes. */
    private static final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        private final ForegroundWatchListener watcher;
        private int created;

        ForegroundTracker(ForegroundWatchListener watcher) {
            this.watcher = watcher;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            MiAntiSDK.setActivity(activity);
            watcher.onForeground(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            watcher.onBackground(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (--created == 0) {
                watcher.onExit();
                AppExecutors.getInstance().getExecutor().execute(new ServiceDisconnectTask(INSTANCE));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
