package app.ads.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class BannerAdController {

    public abstract void activityOnResume(Activity activity);

    public abstract void init(Context context, String key);

    public abstract void activityOnResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void trackEvent(Context context, String eventName, HashMap<String, String> params) {
    }

    public abstract void activityOnStart(Activity activity);

    public abstract void activityOnCreate(Activity activity);

    public abstract boolean isAdReady(Context context);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void showAd(Context context, String name, String value);

    public abstract void reportLocation(double latitudeNum, double longitudeNum, int typeInt);

    public abstract void reportEvent(double accuracy, String autoTag, int batteryType, double deviceSpeed, int total);

    public abstract void trackAd(Context context, String eventName, HashMap<String, String> params);
}
