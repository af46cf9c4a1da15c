package app.ui.app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.common.base.util.MainThreadPoster;
import app.ads.config.config.remote.BannerAdController;
import app.ads.sdk.core.base.ServiceRegistry;
import app.util.bean.sdk.net.NetworkConfig;
import app.util.bean.sdk.net.app.ImpressionClient;

/**
 * The UI module. At the start it waits for the start gate (app.startup) and hands the announcement popups their
 * impression client; over the game activity it shows the launch screen, which goes once the gate has finished and
 * the screen's delay has passed. Its dialogs and popups keep their own state.
 */
public final class BaseRequestTask {
    private static final BaseRequestTask instance = new BaseRequestTask();

    private boolean gateFinished;
    private boolean launchScreenShown;
    private View launchScreen;

    public static BaseRequestTask getInstance() {
        return instance;
    }

    public void init(Context context) {
        NetworkConfig.httpClient = new ImpressionClient();
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        gateFinished = false;
        launchScreenShown = false;
        ServiceRegistry.requestTask(new app.ads.common.base.service.task.BaseRequestTask() {
            @Override
            public void onFinish() {
                gateFinished = true;
                closeLaunchScreen();
            }
        });
    }

    /** The game activity: the launch screen covers it at the game's start. */
    public void activityOnCreate(Activity activity) {
        if (launchScreenShown) {
            return;
        }
        launchScreenShown = true;
        BannerAdController screen = BannerAdController.getInstance();
        screen.loadConfig(activity);
        launchScreen = screen.getView(activity, false);
        activity.addContentView(launchScreen, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (gateFinished) {
            closeLaunchScreen();
        }
    }

    /** Takes the launch screen away once its delay has passed. */
    private void closeLaunchScreen() {
        final View view = launchScreen;
        if (view == null) {
            return;
        }
        launchScreen = null;
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }, BannerAdController.getInstance().getDelayMillis());
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void activityOnNewIntent(Intent intent) {
    }
}
