package app.sdk.ads.control;

import android.app.Activity;

import app.sdk.bridge.DeviceUtils;
import app.sdk.bridge.SdkBridge;

/** The game's ad and consent manager, asked by the lifecycle bridge to show the consent when the game has focus. */
public final class AdController {
    private static final AdController manager = new AdController();
    private final DeviceUtils consent = new DeviceUtils();

    private AdController() {
    }

    public static AdController getManager() {
        return manager;
    }

    /** Shows the consent gate (ads.bridge.consent.ConsentGate) over the game's Activity while it is not agreed. */
    public void showConsent() {
        Activity activity = SdkBridge.getInstance().getActivity();
        if (activity != null) {
            consent.showConsent(activity);
        }
    }
}
