/*
 * Reacts to the answer from a consent prompt for a stored DeviceUtils owner and activity. On
 * agreement it caches the channel, then reshows the overlay after a delay of 100 posted through
 * MainThreadPoster. On denial it reshows the overlay the same way only when the consent status is
 * 1 or 4; otherwise it finishes the activity and ends the process.
 */
package app.sdk.bridge;

import android.app.Activity;

import ads.bridge.consent.AdConsentCallback;
import app.sdk.util.common.logging.MainThreadPoster;
import app.sdk.util.core.consent.ConsentManager;

public class AgreementCallback implements AdConsentCallback {
    public final DeviceUtils owner;
    public final Activity activity;

    public AgreementCallback(DeviceUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        final int status = ConsentManager.getState().getStatus();
        if (status == 1 || status == 4) {
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.reshowOverlay(owner, activity);
                }
            }, 100L);
        } else {
            activity.finish();
            // Runs right after finish, so the process ends without waiting for the activity to
            // close normally.
            System.exit(0);
        }
    }

    @Override
    public void onAgreed() {
        owner.cacheChannel();
        MainThreadPoster.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.reshowOverlay(owner, activity);
            }
        }, 100L);
    }
}
