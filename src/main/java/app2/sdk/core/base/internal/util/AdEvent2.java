/*
 * Finds the Activity behind a view by walking up its view hierarchy, and treats an Activity as
 * gone when it is null, finishing or destroyed.
 */
package app2.sdk.core.base.internal.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

public class AdEvent2 {

    /**
     * Checks each view's own context first, then climbs to its parent; it returns null at the top
     * of the hierarchy, where the parent is not a View.
     */
    public static Activity getActivity(View view) {
        while (view != null) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return null;
                }
                view = (View) parent;
            }
        }
        return null;
    }

    public static boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        } else if (activity.isFinishing()) {
            return true;
        } else {
            return activity.isDestroyed();
        }
    }
}
