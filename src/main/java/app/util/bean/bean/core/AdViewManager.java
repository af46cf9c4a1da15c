package app.util.bean.bean.core;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Shows the app's popups over an activity: the layout follows the activity's orientation
 * (0 portrait, 1 landscape).
 */
public final class AdViewManager {
    private static final AdViewManager instance = new AdViewManager();

    private int layoutType;

    public static AdViewManager getAdManager() {
        return instance;
    }

    public void showView(Activity activity) {
        layoutType = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
