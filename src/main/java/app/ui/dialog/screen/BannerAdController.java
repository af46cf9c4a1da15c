/*
 * Returns the activity's current display height or width in pixels, taken from its resources, and
 * 0 for a null activity.
 */
package app.ui.dialog.screen;

import android.app.Activity;

public class BannerAdController {

    public static int screenHeight(Activity context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Activity context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
