/*
 * Implements MainThreadPoster by forwarding each application and activity lifecycle callback, with
 * its arguments unchanged, to the shared instance returned by BaseRequestTask.getInstance. The
 * class keeps no state, so any required order between calls such as init and activityOnResume is
 * whatever BaseRequestTask expects.
 */
package app.ui.app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ui.ads.module.service.app.MainThreadPoster;

@ServiceImpl
public class ViewFinder implements MainThreadPoster {

    @Override
    public void activityOnResume(Activity activity) {
        BaseRequestTask.getInstance().activityOnResume(activity);
    }

    @Override
    public void init(Context context) {
        BaseRequestTask.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application application) {
        BaseRequestTask.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        BaseRequestTask.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        BaseRequestTask.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        // Both ints and the intent are passed on in arrival order without checks, so a null intent
        // reaches BaseRequestTask as is.
        BaseRequestTask.getInstance().activityOnActivityResult(activity, i, i2, intent);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        BaseRequestTask.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void ensureInstance() {
        // Calls getInstance only for its effect and drops the result, so the instance is obtained
        // before other callbacks use it.
        BaseRequestTask.getInstance();
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        BaseRequestTask.getInstance().activityOnNewIntent(intent);
    }

}
