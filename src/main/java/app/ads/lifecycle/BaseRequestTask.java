/*
 * Forwards each Logger3 lifecycle hook to the AppConfig2 singleton and keeps no state of its own.
 * Each call fetches the instance through getInstance, so the first hook to arrive creates it.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.core.Placeholder.viewfinder.app.Logger3;

@ServiceImpl
public class BaseRequestTask implements Logger3 {


    @Override
    public void activityOnResume(Activity activity) {
        AppConfig2.getInstance().activityOnResume(activity);
    }

    @Override
    public void init(Context context) {
        AppConfig2.getInstance().init();
    }

    @Override
    public void applicationOnCreate(Application application) {
        AppConfig2.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AppConfig2.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AppConfig2.getInstance().activityOnPause(activity);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AppConfig2.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AppConfig2.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void ensureInstance() {
        // 仅用于创建单例
        AppConfig2.getInstance();
    }
}
