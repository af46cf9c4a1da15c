/*
 * Startup module that initializes the landing page SDK with the application, scheduled on the main
 * thread.
 */
package app2.core.sdk.ad.module.init;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class AdData implements Placeholder {

    @Override
    public void init(Application application) {
        LandingPageSDK.init(application);
    }

    @Override
    public boolean runsOnMainThread() {
        return true;
    }
}
