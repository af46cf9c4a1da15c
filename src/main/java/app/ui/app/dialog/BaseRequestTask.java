package app.ui.app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The UI module: its dialogs and popups keep their own state, so the lifecycle asks nothing of it yet.
 */
public final class BaseRequestTask {
    private static final BaseRequestTask instance = new BaseRequestTask();

    public static BaseRequestTask getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void activityOnCreate(Activity activity) {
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
