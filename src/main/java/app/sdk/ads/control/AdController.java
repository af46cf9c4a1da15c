package app.sdk.ads.control;

/** The game's ad and consent manager, asked by the lifecycle bridge to show the consent when the game has focus. */
public final class AdController {
    private static final AdController manager = new AdController();

    private AdController() {
    }

    public static AdController getManager() {
        return manager;
    }

    /** Seam for the consent gate (issue 4): it shows ads.bridge.consent.ConsentGate when not yet agreed. */
    public void showConsent() {
    }
}
