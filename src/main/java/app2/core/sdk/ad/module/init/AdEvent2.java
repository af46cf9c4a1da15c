/*
 * Startup module that hands the application to the shared SdkManager instance's init, scheduled on
 * the main thread.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

import app2.core.sdk.ad.module.manager.SdkManager;

public class AdEvent2 implements Placeholder {
    @Override
    public void init(Application application) {
        SdkManager.getInstance().init(application);
    }

    @Override
    public boolean runsOnMainThread() {
        return true;
    }
}
