/*
 * Declares the calls the analytics module takes from the Application and Activity lifecycles. It
 * also declares init, events keyed by an event id with string parameters, and ensureInitialized.
 */
package app.stats.base.core.api.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * The analytics module's lifecycle service.
 */
public interface HttpResponse {
    void onResume(Activity activity);

    void init(Context context);

    void onApplicationCreate(Application application);

    void event(Context context, String eventId, HashMap<String, String> params);

    void onActivityCreate(Activity activity);

    void onPause(Activity activity);

    void attachBaseContext(Application application, Context context);

    void ensureInitialized();
}
