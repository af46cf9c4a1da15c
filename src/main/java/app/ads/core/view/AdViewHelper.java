package app.ads.core.view;

import android.view.View;

/** Readies the ad network's media view in a template. */
public final class AdViewHelper {
    /** The media view takes the clicks on it (they are the ad's). */
    public static void bindView(View mediaView) {
        mediaView.setClickable(true);
    }
}
