/*
 * Declares a one-method contract for showing a banner in an Activity.
 */
package app.core.ads.platform.bridge;

import android.app.Activity;

public interface BannerAdController {

    void show(Activity activity);
}
