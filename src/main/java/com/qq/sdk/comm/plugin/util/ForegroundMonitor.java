/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, once
 * attach has registered them on the Application, and tells registered listeners about each switch.
 * One activity hash in resumedActivityHash marks the activity being shown; zero means none, so a
 * start or resume after zero counts as a foreground switch, and stopping the tracked activity
 * counts as a background one. Each switch sets state at once, then posts a pass over the listener
 * list through ThreadUtil, and every add, remove and pass over that list is posted the same way.
 * isForeground answers from state, querying the process only while it is still unknown.
 */
package com.qq.sdk.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * app 前后台切换
 */
public class ForegroundMonitor {

    /**
     * Static holder: the JVM creates the shared instance the first time Holder is touched, which
     * happens through getInstance.
     */
    public static class Holder {
        public static final ForegroundMonitor instance = new ForegroundMonitor();

        public static ForegroundMonitor getInstance() {
            return instance;
        }
    }

    /**
     * Hash of the activity last started or resumed; 0 means no activity is tracked, which arms the
     * next start or resume to report foreground.
     */
    public int resumedActivityHash;
    public Context appContext;

    public static class ForegroundState {
        public static int UNKNOWN = -1;
        public static int BACKGROUND = 0;
        public static int FOREGROUND = 1;
    }

    public final List<LifecycleListener> callbacks = new ArrayList<LifecycleListener>();

    public volatile int state = ForegroundState.UNKNOWN;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: with A shown, starting B moves the hash from A's to B's without an event;
            // A's later stop no longer matches and is ignored, and only B's stop resets the hash
            // to 0 and reports background.
            int hashCodeOfOnResume = resumedActivityHash;
            if (activity != null) {
                resumedActivityHash = activity.hashCode();
            } else {
                resumedActivityHash = hashCodeOfOnResume;
            }
            if (hashCodeOfOnResume == 0) {
                onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int hashCodeOfOnResume = resumedActivityHash;
            if (activity != null) {
                resumedActivityHash = activity.hashCode();
            }
            if (hashCodeOfOnResume == 0) {
                onForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // If a pause arrives while nothing is tracked, the pausing activity is adopted so that
            // its stop can still report background.
            if (resumedActivityHash == 0) {
                if (activity != null) {
                    resumedActivityHash = activity.hashCode();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null && activity.hashCode() == resumedActivityHash) {
                resumedActivityHash = 0;
                onBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public ForegroundMonitor() {

    }

    public static ForegroundMonitor getInstance() {
        return Holder.getInstance();
    }

    private void onBackground() {
        // state is set before the post, so isForeground sees the new value even before the
        // listeners run.
        state = ForegroundState.BACKGROUND;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // A listener whose removeOnBackground returns true is dropped during this pass;
                // the others stay for later switches.
                Iterator<LifecycleListener> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    LifecycleListener callback = iterator.next();
                    if (callback.removeOnBackground()) {
                        iterator.remove();
                    }
                }

            }
        });
    }

    private void onForeground() {
        state = ForegroundState.FOREGROUND;
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                Iterator<LifecycleListener> iterator = callbacks.iterator();
                while (iterator.hasNext()) {
                    LifecycleListener callback = iterator.next();
                    if (callback.removeOnForeground()) {
                        iterator.remove();
                    }
                }

            }
        });
    }

    public void attach(Context app) {
        this.appContext = app;
        if (app instanceof Application) {
            ((Application)app).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public boolean addCallbackWithTimeout(final ExpiringListener listener) {
        // Registers only while in the foreground; otherwise it returns false, and the listener is
        // neither added nor expired.
        if (!isForeground()) {
            return false;
        }
        addCallback(listener);
        long delay = GlobalContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95), 2000);
        // After the configured delay (default 2000), the listener is removed and onExpire runs,
        // whether or not a lifecycle switch has already removed it.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeCallback(listener);
                if (listener != null) {
                    listener.onExpire();
                }

            }
        }, delay);
        return true;
    }

    public void addCallback(final LifecycleListener listener) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    // Duplicates are ignored, so a listener is held at most once.
                    if (!callbacks.contains(listener)) {
                        callbacks.add(listener);
                    }
                }
            });
        }
    }

    public void removeCallback(final LifecycleListener listener) {
        if (listener != null) {
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.remove(listener);
                }
            });
        }
    }

    public boolean isForeground() {
        // Lazily seeds state from DeviceInfoUtils.isProcessForeground using appContext, which
        // attach sets; later changes come from the lifecycle callbacks.
        if (state == ForegroundState.UNKNOWN) {
            state = DeviceInfoUtils.isProcessForeground(appContext)
                    ? ForegroundState.FOREGROUND : ForegroundState.BACKGROUND;
        }
        return state == ForegroundState.FOREGROUND;
    }

    public static interface LifecycleListener {
        /**
         * 是否在后台时移除监听器
         */
        boolean removeOnBackground();

        /**
         * 是否在前台时移除其听
         */
        boolean removeOnForeground();
    }

    public interface ExpiringListener extends LifecycleListener {
        void onExpire();
    }
}
