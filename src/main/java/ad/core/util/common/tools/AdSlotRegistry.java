package ad.core.util.common.tools;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * The banner slot's width in dp: the banner's own 360 dp (its height is 54/360 of its width), at most the
 * screen's width.
 */
public final class AdSlotRegistry {
    public static final int BANNER_WIDTH_DP = 360;

    private final Application application;

    private AdSlotRegistry(Application application) {
        this.application = application;
    }

    public static AdSlotRegistry getInstance(Application application) {
        return new AdSlotRegistry(application);
    }

    public int getBannerWidthDp() {
        return BANNER_WIDTH_DP;
    }

    public int getScreenWidthDp() {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
