/*
 * Keeps one tracker per concrete subclass in a static map and declares the abstract calls each
 * tracker must implement: Application and Activity lifecycle steps, custom and limited events,
 * levels, payments, bonuses, item use and purchase, page views and account sign-in. getInstance
 * creates a subclass reflectively the first time that class is asked for and returns the same
 * object afterwards. The lifecycle and game calls therefore reach one shared instance per class.
 */
package app.sdk.core.tracking.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the analytics trackers: one instance per class, made on first use, and the calls a tracker takes
 * from the app's lifecycle and from the game.
 */
public abstract class TrackerBase {
    /**
     * Keyed by the requested class. It is a plain HashMap, and the only access is inside the
     * synchronized getInstance.
     */
    private static final Map<Class<?>, TrackerBase> instances = new HashMap<>();

    /**
     * Returns Object, so callers cast to the subclass they passed. It is synchronized on the
     * class, so two threads asking at once cannot build two instances of one type.
     */
    public static synchronized Object getInstance(Class<? extends TrackerBase> type) {
        TrackerBase tracker = instances.get(type);
        if (tracker == null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. An abstract type,
                // a missing constructor or a throwing constructor lands in the catch.
                tracker = type.newInstance();
            } catch (Exception e) {
                // Any creation failure is rethrown unchecked and nothing is stored, so the next
                // call for that type tries again.
                throw new IllegalStateException(e);
            }
            instances.put(type, tracker);
        }
        return tracker;
    }

    public abstract void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void activityOnCreate(Activity activity);

    public abstract void activityOnDestroy(Activity activity);

    public abstract void activityOnPause(Activity activity);

    public abstract void activityOnResume(Activity activity);

    public abstract void applicationAttachBaseContext(Application application, Context base);

    public abstract void applicationOnCreate(Application application);

    public abstract void bonus(double noCurrencyAmount, int pointCount);

    public abstract void bonus(String currencyName, int currencyAmount, double currencyType, int pointCount);

    public abstract void buy(String item, int itemNumber, double priceInVirtualCurrency);

    public abstract void event(Context context, String label);

    public abstract void event(Context context, String label, String eventValue);

    public abstract void event(Context context, String label, HashMap<String, String> extraParams);

    public abstract void eventValue(Context context, String label, HashMap<String, String> kvMap, int du);

    public abstract void failLevel(String level, String score);

    public abstract void finishLevel(String level, String score);

    public abstract void init(Context context);

    public abstract void limitedEvent(Context context, String label, HashMap<String, String> extraParams);

    public abstract void onPageEnd(String pageName);

    public abstract void onPageStart(String pageName);

    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int itemNumber, double priceInVirtualCurrency, int source);

    public abstract void profileSignIn(String accountId);

    public abstract void profileSignIn(String accountType, String accountId);

    public abstract void profileSignOff();

    public abstract void setAccountId(String accountId);

    public abstract void setFirstLaunchEvent(Context context, List<String> whitelist);

    public abstract void setOpenGLContext(GL10 gl10);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void trackCommonParameter(Map<String, Object> parameters);

    public abstract void trackCustomParameter(String partPage);

    public abstract void use(String item, int itemNumber, double priceInVirtualCurrency);
}
