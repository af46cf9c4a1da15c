/*
 * Lifecycle callbacks of an ad-module service; ServiceRegistry calls ensureInstance then
 * applicationAttachBaseContext, later applicationOnCreate then init, and forwards the game
 * activity's create, resume and pause to it.
 */
package app.ads.core.Placeholder.viewfinder.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's lifecycle service.
 */
public interface Logger3 {
    void activityOnResume(Activity activity);

    void init(Context context);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);

    void applicationAttachBaseContext(Application application, Context context);

    void ensureInstance();
}
