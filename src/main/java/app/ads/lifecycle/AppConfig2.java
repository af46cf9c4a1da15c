package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * The ad module's manager: its lifecycle service (BaseRequestTask) hands it the app's and the game activity's
 * lifecycle, and it keeps the play time (AdEvent2) while the game is in front.
 */
public final class AppConfig2 {
    private static AppConfig2 instance;

    private final AdEvent2 playTime = new AdEvent2();

    private AppConfig2() {
    }

    public static synchronized AppConfig2 getInstance() {
        if (instance == null) {
            instance = new AppConfig2();
        }
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void init() {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        playTime.markStart();
    }

    public void activityOnPause(Activity activity) {
        playTime.onPause();
    }

    public void activityOnDestroy(Activity activity) {
        playTime.onDestroy();
    }
}
