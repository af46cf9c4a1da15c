/*
 * Forwards application and activity lifecycle calls, initialization and custom events to the
 * shared EventTracker instance, satisfying the HttpResponse interface. It keeps no state of its
 * own, so every call goes straight through to EventTracker, and any order those calls need is
 * whatever EventTracker requires.
 */
package app.network.request;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralaren.analytics.EventTracker;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.stats.base.core.api.app.HttpResponse;

@ServiceImpl
public class ServiceProvider implements HttpResponse {

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().activityOnResume(activity);
    }

    @Override
    public void init(Context context) {
        EventTracker.getInstance().init(context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        EventTracker.getInstance().applicationOnCreate(application);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        EventTracker.getInstance().event(context,eventId,params);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventTracker.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().activityOnPause(activity);
    }

    /**
     * Passes both the application and the base context along unchanged.
     */
    @Override
    public void attachBaseContext(Application application, Context context) {
        EventTracker.getInstance().applicationAttachBaseContext(application,context);
    }

    /**
     * Fetches the singleton and discards it, so any work done when the instance is first obtained
     * happens here.
     */
    @Override
    public void ensureInitialized() {
        EventTracker.getInstance();
    }
}
