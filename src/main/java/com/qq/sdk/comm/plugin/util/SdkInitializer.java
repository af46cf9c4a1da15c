/*
 * Starts the SDK. initWithConfig first sets up the global context and then, on the calling thread,
 * the startup task, activity tracking, foreground monitor, device environment, sampling and
 * reporting. Heavier module setup goes to a background pool, and the user-agent lookup waits for
 * an idle moment of the looper on the thread ThreadUtil.post runs on. Module setup loads all
 * device ids only with privacy consent and an enabling setting, cleans cache only in the main
 * process, then starts caches, pages, events and preloading. The user agent comes from WebSettings
 * when the mode needs it; if that gives nothing, a WebView is built to read it.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.deviceid.DeviceIdType;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.page.PageManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.resource.cache.ResourceCache;
import com.qq.e.comm.plugin.startup.StartupTask;
import com.qq.e.comm.plugin.webview.WebViewFactory;
import com.qq.e.comm.plugin.webview.WebViewHolder;

import org.json.JSONObject;

public class SdkInitializer {

    /**
     * GlobalContext.init must run first, because later steps such as registerActivityCallbacks
     * read settings and the context from it.
     */
    public static void initWithConfig(final Context context, JSONObject config) {
        GlobalContext.getInstance().init(context, config);
        StartupTask.getInstance().start();
        registerActivityCallbacks(context);
        ForegroundMonitor instance = ForegroundMonitor.getInstance();
        instance.attach(context);
        DeviceEnvironment.init(context);
        // The sampling decision is keyed on the value from the IMEI id provider.
        SampleGate.getInstance().sample(DeviceIdType.IMEI.getProvider().getValue(context));
        ReportManager.init();
        CrashReporter.scheduleRecheck();
        // Throwables are swallowed so that a failure in module setup does not reach the host app's
        // thread pool.
        ThreadPools.BACKGROUND.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkInitializer.initSdk(context);
                } catch (Throwable ignored) {
                }
            }
        });
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // Defer the user agent lookup until the looper is idle
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        try {
                            SdkInitializer.initUserAgent(context);
                            return false;
                        } catch (Throwable ignored) {
                            return false;
                        }
                    }
                });
            }
        });
    }

    public static void initSdk(Context context) {
        initModules(context);
    }

    public static void initUserAgent(Context context) {
        loadUserAgent(context);
    }

    /**
     * WebSettings.getDefaultUserAgent needs API 17, so on older devices the value stays null.
     * needUserAgent stays true only when the mode needs a user agent and none was found; for
     * example, in mode two on API 16 it passes true and reportDeviceInfo reads it from a WebView.
     * ApkManager is initialised in every case.
     */
    public static void loadUserAgent(Context context) {
        String defaultUserAgent;
        boolean needUserAgent = ModeConfig.isModeTwoOrThree();
        if (needUserAgent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        } else {
            defaultUserAgent = null;
        }
        if (!TextUtils.isEmpty(defaultUserAgent)) {
            GlobalContext.getInstance().getDeviceInfo().setUserAgent(defaultUserAgent);
            needUserAgent = false;
        }
        reportDeviceInfo(context, needUserAgent);
        ApkManager.getInstance().init();
    }

    public static void reportDeviceInfo(Context context, boolean needUserAgent) {
        boolean enabled;
        // The setting defaults to 1, so unless it is changed a WebView is created and destroyed
        // even when no user agent is needed.
        if (needUserAgent || GlobalContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 227), 1) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        if (enabled) {
            try {
                WebViewHolder holder = new WebViewFactory(context).create();
                if (needUserAgent) {
                    GlobalContext.getInstance().getDeviceInfo().setUserAgent(holder.getUserAgent());
                }
                holder.destroy();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Cache cleaning runs only in the main process, so other processes do not clear files it may
     * be using.
     */
    public static void runPrefetch(Context context) {
        if (ContextUtils.isMainProcess(context)) {
            new CacheCleaner().cleanCache();
        }
    }

    public static void initAllId(Context context) {
        // Requires both privacy consent and the setting, which defaults to 1; load is called with
        // false.
        if (GlobalSetting.isAgreePrivacyStrategy() && GlobalContext.getInstance().getSettings().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 64), 1) == 1) {
            ((AllIdProvider) DeviceIdType.ALLID.getProvider()).load(context, false);
        }
    }

    /**
     * All-id loading comes first, before cache cleaning, resource caches and the other modules,
     * with ad preloading last.
     */
    public static void initModules(Context context) {
        initAllId(context);
        runPrefetch(context);
        ResourceCache.init(context);
        JsonProcessor.getInstance().prepare();
        PageManager.init();
        Logger3.getInstance().reset();
        EventManager.getInstance().start();
        PluginAdUtil.reportTargetSdkMismatch(context);
        AdPreloader.preload(context);
    }

    public static void registerActivityCallbacks(Context context) {
        // The setting defaults to 0, so lifecycle tracking is off unless enabled. It is registered
        // only when the application context is an Application.
        if (context != null && GlobalContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 140), 0) != 0) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
            }
        }
    }
}
