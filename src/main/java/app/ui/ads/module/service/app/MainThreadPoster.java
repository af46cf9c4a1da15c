/*
 * Declares the lifecycle calls a UI module takes: Application create and attach, Activity create,
 * resume, pause and results, plus init and ensureInstance.
 */
package app.ui.ads.module.service.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The UI module's lifecycle service.
 */
public interface MainThreadPoster {
    void activityOnResume(Activity activity);

    void init(Context context);

    void applicationOnCreate(Application application);

    void activityOnCreate(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void applicationAttachBaseContext(Application application, Context context);

    void ensureInstance();

    /**
     * Gets only the Intent, not the Activity it arrived at.
     */
    void activityOnNewIntent(Intent intent);
}
