/*
 * When the consent manager reports a load, it posts a task through Logger3 that starts
 * DeviceUtils' overlay for the stored owner and activity, whatever the error code.
 */
package app.sdk.bridge;

import android.app.Activity;

import app.sdk.util.common.logging.Logger3;
import app.sdk.util.core.consent.ConsentManager;

public class SourceCallback implements ConsentManager.AdLoadCallback {
    public final DeviceUtils owner;
    public final Activity activity;

    public SourceCallback(DeviceUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onLoad(int error) {
        Logger3.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.startOverlay(owner, activity);
            }
        });
    }
}
