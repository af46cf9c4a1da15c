package ads.view.core.layout.view;

import android.content.Context;

/** Text sizes of the native templates. */
public final class Logger2 {
    /** The size in sp of text px pixels high. */
    public static float getTextSize(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
