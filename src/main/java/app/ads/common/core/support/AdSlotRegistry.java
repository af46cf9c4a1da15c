/*
 * Keeps the display metrics of the given context's resources and reports their width and height in
 * pixels on each call, reading the stored metrics object.
 */
package app.ads.common.core.support;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen the ad slots are laid out on. */
public final class AdSlotRegistry {
    private final DisplayMetrics metrics;

    public AdSlotRegistry(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
