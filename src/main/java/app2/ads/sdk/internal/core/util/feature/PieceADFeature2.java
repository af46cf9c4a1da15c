package app2.ads.sdk.internal.core.util.feature;

import android.content.Context;

/** The feature gate of downloads asked for with it: off until the SDK turns the feature on. */
public final class PieceADFeature2 {
    public static volatile boolean enabled;

    public static boolean isEnabled(Context context) {
        return enabled;
    }
}
