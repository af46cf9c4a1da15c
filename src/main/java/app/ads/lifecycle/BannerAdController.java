/*
 * Abstract contract for a component that gets activity lifecycle callbacks and reports events,
 * keyed values, parameter maps, locations and sensor readings. Subclasses must supply every method
 * except trackEvent, which does nothing unless it is overridden.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class BannerAdController {

    public abstract void onActivityResume(Activity activity);

    public abstract void reportEvent(Context context, String key);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * This default is a no-op, so subclasses that do not track parameter events need not override
     * it.
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    public abstract void onActivityStop(Activity activity);

    public abstract void onActivityCreate(Activity activity);

    public abstract boolean isEnabled(Context context);

    public abstract void onActivityPause(Activity activity);

    public abstract void reportEventWithValue(Context context, String name, String value);

    public abstract void reportLocation(double latitudeNum, double longitudeNum, int typeInt);

    public abstract void reportSensorData(double accuracy, String autoTag, int batteryType, double deviceSpeed, int total);

    public abstract void reportEventWithParams(Context context, String eventName, HashMap<String, String> params);
}
