/*
 * Singleton holding the Application and a weak reference to the activity most recently created or
 * resumed; attach registers it for the Application's activity lifecycle callbacks, which keep that
 * reference current. The remote-settings initializer is set from outside and only stored here.
 * Until attach runs, getApplication and getContext return null.
 */
package app.ads.common.runtime.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.config.remote.AbstractAppInitializer;

/**
 * The app's context: the Application, the activity in front and the remote settings that were loaded.
 */
public final class AppGlobals implements Application.ActivityLifecycleCallbacks {
    private static final AppGlobals instance = new AppGlobals();

    private Application application;
    /**
     * A weak reference lets a finished activity be garbage-collected; it starts empty, so
     * getTopActivity returns null before any activity event.
     */
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private AbstractAppInitializer initializer;

    public static AppGlobals getInstance() {
        return instance;
    }

    /** Called by the app's start; from then on the activity in front is followed. */
    public void attach(Application app) {
        // Attaching the same Application again does not register a second set of callbacks; a
        // different one replaces it and registers too.
        if (application != app) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    public AbstractAppInitializer getInitializer() {
        return initializer;
    }

    public void setInitializer(AbstractAppInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume make the activity the top one, so a newly created activity
        // counts before it is resumed.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current top activity clears the reference; destroying some other activity
        // leaves it as it is.
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
