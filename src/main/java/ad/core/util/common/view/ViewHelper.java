package ad.core.util.common.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the ad handlers. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
