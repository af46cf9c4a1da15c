/*
 * Holds the SDK's process-wide static state: the application context, a main-thread handler, a
 * lazily created worker handler, and flags and identifiers that other code reads. init must run
 * before getContext, getApplication or getWorkHandler, because each of these first calls
 * checkInitialized, which throws IllegalStateException while appContext is still null. The debug
 * and image-path setters also pass the new value on to other components, so their copies stay in
 * step with the fields here.
 */
package adsdk.core.internal.common.base.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.LandingPageSDK;

import java.util.UUID;

import adsdk.core.internal.common.base.config.SdkConfig;
import adsdk.core.internal.common.base.config.SystemProcessFix;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;

public final class AppContext {
    public static Context appContext;

    /**
     * Created at class load and bound to the main looper, so it works even before init.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler workHandler;
    public static boolean imagePath;
    public static boolean reshowMessageTask = true;

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 98));
        }
    }

    public static void setReshowMessageTask(boolean reshowMessageTask) {
        AppContext.reshowMessageTask = reshowMessageTask;
    }

    public static boolean isReshowMessageTask() {
        return reshowMessageTask;
    }

    // Lazily starts a background thread and returns a handler bound to its looper.
    public static Handler getWorkHandler() {
        // Checked first because the thread name below needs appContext.getPackageName().
        checkInitialized();
        if (workHandler == null) {
            synchronized (AppContext.class) {
                // The second null check, made inside the class lock, stops two callers racing here
                // from each creating a thread, so only one HandlerThread is ever started.
                if (workHandler == null) {
                    HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 167) + appContext.getPackageName());
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // handler is ready once it is returned.
                    workHandler = new Handler(thread.getLooper());
                }
            }
        }
        return workHandler;
    }


    public static Context getContext() {
        checkInitialized();
        return appContext;
    }

    public static Application getApplication() {
        checkInitialized();
        Context context = appContext;
        // If appContext is not an Application, its application context is used, and the cast
        // throws ClassCastException if that is not an Application either.
        return (Application) (context instanceof Application ? context : context.getApplicationContext());
    }

    public static void init(Context context) {
        if (appContext == null) {
            // Only the first init call stores a context; later calls keep it.
            appContext = context instanceof Application ? context : Placeholder.getAppContext(context);
        }
        // Makes one random UUID per process, unless a non-empty value was already set.
        if (TextUtils.isEmpty(adLoadedCallback)) {
            adLoadedCallback = UUID.randomUUID().toString();
        }
        // This registration runs on every init call, not only the first, and is skipped when the
        // stored context is not an Application.
        if (appContext instanceof Application) {
            SystemProcessFix.register((Application) appContext);
        }
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isImagePath() {
        return imagePath;
    }

    public static void setImagePath(boolean imagePath) {
        AppContext.imagePath = imagePath;
        SdkConfig.setImagePath(imagePath);
    }

    public static boolean isDebugOn() {
        return debugOn;
    }

    public static void setDebugOn(boolean debugOn) {
        // The value is forwarded to the logger, SdkConfig and LandingPageSDK so that every
        // component sees the same debug setting.
        AppContext.debugOn = debugOn;
        Logger3.setDebug(debugOn);
        SdkConfig.setDebugOn(debugOn);
        LandingPageSDK.setDebugOn(debugOn);
    }

    public static boolean debugOn;

    public static String getAdLoadedCallback() {
        return adLoadedCallback;
    }

    public static String adLoadedCallback;

    /** The staging environment of the ad server (callbacks.AdEvent2.create). */
    public static boolean enabled;
    public static String channel;
    public static String appKey;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppKey() {
        return appKey;
    }
}
