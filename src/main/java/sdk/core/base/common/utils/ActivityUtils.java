package sdk.core.base.common.utils;

import android.app.Activity;
import android.view.View;

/** Helpers for the SDK's own screens. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Hides the system bars of a screen shown over the full-screen game, as the game hides them. */
    public static void register(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
