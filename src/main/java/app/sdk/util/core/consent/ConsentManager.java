package app.sdk.util.core.consent;

import sdk.core.base.module.agreement.AgreementHandler;

/** The consent state: its status is the agreement flag of the app's settings, loaded before the gate opens. */
public final class ConsentManager {
    public interface AdLoadCallback {
        void onLoad(int error);
    }

    private static final ConsentManager state = new ConsentManager();
    private int status = -1;

    private ConsentManager() {
    }

    public static ConsentManager getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public static void load(AdLoadCallback callback) {
        state.status = AgreementHandler.getInstance().getAgreementFlag();
        callback.onLoad(0);
    }
}
