/*
 * Startup module that stores the application as AppGlobal's context, run on a background thread.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

public class ViewFinder implements Placeholder {
    @Override
    public void init(Application application) {
        AppGlobal.setContext(application);
    }

    @Override
    public boolean runsOnMainThread() {
        return false;
    }
}
