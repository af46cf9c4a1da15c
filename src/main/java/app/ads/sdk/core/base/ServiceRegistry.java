/*
 * Makes the lifecycle services by reflection from the class names in SERVICES, keeps them in one
 * shared list, and forwards the Application's and the game activity's lifecycle to each by
 * checking which of four service types it implements. load must run first; until it does, the list
 * is empty and every forwarding call does nothing. The MainThreadPoster type used here is the one
 * imported from the ui package, not the main-thread helper. Callers also look up services of one
 * type through get, as DownloadReporter does for analytics.
 */
package app.ads.sdk.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.ads.common.base.service.task.BaseRequestTask;
import app.ads.core.Placeholder.viewfinder.app.Logger3;
import app.startup.AppInitService;
import app.stats.base.core.api.app.HttpResponse;
import app.ui.ads.module.service.app.MainThreadPoster;

/**
 * The @ServiceImpl lifecycle services: the list below names them, the app's start makes them and hands
 * each the Application's and the activities' lifecycle. A class that is not in the build is skipped.
 */
public final class ServiceRegistry {
    /**
     * The list's order is the order in which services are made and called; each class needs a
     * public no-argument constructor for newInstance.
     */
    static final String[] SERVICES = {
            "app.ui.app.dialog.ViewFinder", // before the start gate: it waits for the gate from the start
            "app.startup.SplashServiceImpl",
            "app.ads.lifecycle.BaseRequestTask",
            "app.network.request.ServiceProvider",
            "app.stats.impl.service.Logger2Impl",
    };

    private static final List<Object> services = new ArrayList<>();

    private ServiceRegistry() {
    }

    public static synchronized void load() {
        // A non-empty list means loading already happened; if every class failed to load, the list
        // stays empty and a later call tries again.
        if (!services.isEmpty()) {
            return;
        }
        for (String name : SERVICES) {
            try {
                // A class missing from the build is skipped silently; any other failure is printed
                // and only that service is left out.
                services.add(Class.forName(name).newInstance());
            } catch (ClassNotFoundException e) {
                // that part is not built
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The services that implement the given service type. */
    public static <T> List<T> get(Class<T> type) {
        // A new list on each call, in SERVICES order; it is empty when no service matches the
        // type.
        List<T> found = new ArrayList<>();
        for (Object service : services) {
            if (type.isInstance(service)) {
                found.add(type.cast(service));
            }
        }
        return found;
    }

    /** Application.attachBaseContext. */
    public static void attachBaseContext(Application app, Context base) {
        for (Object s : services) {
            // The branches are tried in order, so a service implementing several of these types is
            // handled only as the first one it matches; ensureInstance runs before the attach
            // call.
            if (s instanceof Logger3) {
                ((Logger3) s).ensureInstance();
                ((Logger3) s).applicationAttachBaseContext(app, base);
            } else if (s instanceof MainThreadPoster) {
                ((MainThreadPoster) s).ensureInstance();
                ((MainThreadPoster) s).applicationAttachBaseContext(app, base);
            } else if (s instanceof HttpResponse) {
                ((HttpResponse) s).ensureInitialized();
                ((HttpResponse) s).attachBaseContext(app, base);
            } else if (s instanceof AppInitService) {
                ((AppInitService) s).onContextAttached(base);
            }
        }
    }

    /** Application.onCreate. */
    public static void applicationCreate(Application app) {
        for (Object s : services) {
            // Same order of branches as at attach; each service gets its create call and then
            // init, and AppInitService only the create call.
            if (s instanceof Logger3) {
                ((Logger3) s).applicationOnCreate(app);
                ((Logger3) s).init(app);
            } else if (s instanceof MainThreadPoster) {
                ((MainThreadPoster) s).applicationOnCreate(app);
                ((MainThreadPoster) s).init(app);
            } else if (s instanceof HttpResponse) {
                ((HttpResponse) s).onApplicationCreate(app);
                ((HttpResponse) s).init(app);
            } else if (s instanceof AppInitService) {
                ((AppInitService) s).onApplicationCreate(app);
            }
        }
    }

    /** Waits for the start gate: the task is told once when it has finished. */
    public static void requestTask(BaseRequestTask task) {
        // Every loaded AppInitService receives the same task; if none is loaded, the task is never
        // told.
        for (AppInitService s : get(AppInitService.class)) {
            s.requestTask(task);
        }
    }

    // The game activity's lifecycle (app.sdk.util.core.lifecycle.ActivityHooks hands it here).

    public static void onCreate(Activity activity) {
        for (Object s : services) {
            // AppInitService services receive no activity events; only the first three service
            // types are told.
            if (s instanceof Logger3) {
                ((Logger3) s).activityOnCreate(activity);
            } else if (s instanceof MainThreadPoster) {
                ((MainThreadPoster) s).activityOnCreate(activity);
            } else if (s instanceof HttpResponse) {
                ((HttpResponse) s).onActivityCreate(activity);
            }
        }
    }

    public static void onResume(Activity activity) {
        for (Object s : services) {
            if (s instanceof Logger3) {
                ((Logger3) s).activityOnResume(activity);
            } else if (s instanceof MainThreadPoster) {
                ((MainThreadPoster) s).activityOnResume(activity);
            } else if (s instanceof HttpResponse) {
                ((HttpResponse) s).onResume(activity);
            }
        }
    }

    public static void onPause(Activity activity) {
        for (Object s : services) {
            if (s instanceof Logger3) {
                ((Logger3) s).activityOnPause(activity);
            } else if (s instanceof MainThreadPoster) {
                ((MainThreadPoster) s).activityOnPause(activity);
            } else if (s instanceof HttpResponse) {
                ((HttpResponse) s).onPause(activity);
            }
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // Only MainThreadPoster services are told of a new intent, and they receive the intent
        // without the activity.
        for (MainThreadPoster s : get(MainThreadPoster.class)) {
            s.activityOnNewIntent(intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code, result code and data are passed through unchanged to each MainThreadPoster
        // service.
        for (MainThreadPoster s : get(MainThreadPoster.class)) {
            s.activityOnActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
