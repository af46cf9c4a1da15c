/*
 * Declares the contract an analytics backend fills: setup through init, debug mode and the
 * application hooks, activity lifecycle forwarding, custom events with an optional label or
 * key-value map, profile sign-in and sign-off, and game-style records of levels, purchases, item
 * use, payments and bonuses. Most methods are abstract, so each subclass must supply them. Page
 * start and end, account id, first-launch events and the two parameter-tracking methods have empty
 * bodies and do nothing unless a subclass overrides them.
 */
package app.network.request;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 各个数据平台的集合类
 *
 */

public abstract class AnalyticsHelper {

    /**
     * Returns whether setup succeeded; what a false result means is left to each subclass.
     */
    public abstract boolean init(Context context);

    public abstract void setDebugMode(boolean debugMode);

    public abstract void setPlayerLevel(int level);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    /**
     * Empty by default, so backends without page tracking need not override it or onPageEnd.
     */
    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public abstract void onResume(Activity c);

    public abstract void onPause(Activity c);

    public abstract void onCreate(Activity c);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    /**
     * Takes a key-value map plus an integer named du; how du is used is decided by each subclass.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> keyValueMap, int du);

    public abstract void event(Context context, String eventId, HashMap<String, String> keyValueMap);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void failLevel(String level, String reason);

    public abstract void finishLevel(String level, String reason);

    public abstract void startLevel(String level);

    public abstract void pay(double money, double coin, int platform);

    /**
     * The item purchase form of pay, with count, unit price and an integer source, beside the
     * money-to-coin form above.
     */
    public abstract void pay(double money, String item, int amount, double price, int source);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void onActivityResult(Activity a, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity c);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public void setAccountId(String accountId) {
    }

    public void setFirstLaunchEvent(Context context, List<String> key) {
    }

    public void trackCustomParameter(String title) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }
}
