/*
 * Tracks the Activity resumed last by registering itself as the Application's activity lifecycle
 * callbacks; only resume and destroy change state. The Activity sits in a WeakReference, so
 * holding it does not keep a finished screen in memory. init must run before getResumedActivity
 * can return anything.
 */
package app2.ads.core.common.internal.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import adsdk.core.internal.common.base.util.AppContext;

/** Holds the app's last resumed Activity until it is destroyed (the one an ad is shown over), from the Activity callbacks of the Application. */
public final class AppHolder implements Application.ActivityLifecycleCallbacks {
    private static final AppHolder INSTANCE = new AppHolder();
    /**
     * Starts empty, so getResumedActivity returns null until the first resume after init.
     */
    private WeakReference<Activity> resumed = new WeakReference<>(null);
    private Application registered;

    public static AppHolder get() {
        return INSTANCE;
    }

    public synchronized void init() {
        Application application = AppContext.getApplication();
        // Registers once per Application object. A repeat init with the same one is skipped, so
        // the callbacks are not registered twice.
        if (registered != application) {
            registered = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    /** The resumed Activity, or null. */
    public Activity getResumedActivity() {
        // Can also be null after the Activity has been garbage-collected, even without a destroy
        // callback.
        return resumed.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pausing leaves this reference in place, so a paused but not yet destroyed Activity is
        // still returned.
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed Activity is the one held; destroying an older Activity
        // keeps the newer one.
        if (resumed.get() == activity) {
            resumed = new WeakReference<>(null);
        }
    }
}
