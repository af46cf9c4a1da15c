/*
 * Offers static accessors over the shared Placeholder config's initializer, fetching it again on
 * every call.
 */
package app.core.ads.platform.bridge;

import android.content.Context;

import app.core.ads.platform.bridge.runtime.config.Placeholder;
import app.core.ads.platform.bridge.runtime.config.AbstractAppInitializer;

public class ViewFinder {

    // True when the current initializer reports mode 1
    public static boolean isFlagSet() {
        final AbstractAppInitializer app = Placeholder.config().getInitializer();
        // A missing initializer makes the flag read as unset instead of failing.
        if (app == null) {
            return false;
        }
        return app.getMode() == 1;
    }

    public static int getConfigValue() {
        // Expects an initializer to be present, because it is used directly here.
        return Placeholder.config().getInitializer().getValue();
    }

    public static Context getContext() {
        // Gives null when no initializer exists.
        if (Placeholder.config().getInitializer() == null)
            return null;
        return Placeholder.config().getInitializer().getContext();
    }


}
