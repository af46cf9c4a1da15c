package app.sdk.bridge;

import android.app.Activity;

import ads.bridge.consent.ConsentGate;
import app.sdk.util.core.consent.ConsentManager;

/**
 * The consent over the game: once for each game Activity it loads the consent state (SourceCallback), then opens
 * the gate (ConsentGate) until the player agrees (AgreementCallback).
 */
public class DeviceUtils {
    private Activity activity;
    private boolean agreed;

    public void showConsent(Activity activity) {
        if (this.activity == activity) {
            return;
        }
        this.activity = activity;
        agreed = false;
        ConsentManager.load(new SourceCallback(this, activity));
    }

    // The int the gate hands to its screen is read there as the company index: the first company's pages.
    static void startOverlay(DeviceUtils owner, Activity activity) {
        ConsentGate.requestConsent(activity, 0, new AgreementCallback(owner, activity));
    }

    static void reshowOverlay(DeviceUtils owner, Activity activity) {
        if (!owner.agreed && !activity.isFinishing()) {
            startOverlay(owner, activity);
        }
    }

    void cacheChannel() {
        agreed = true;
    }
}
