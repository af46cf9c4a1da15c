/*
 * Provides small image helpers: a dp-to-pixel conversion and one lazily created decode options
 * object that all callers share.
 */
package app2.sdk.sdk.sdk.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class AdEvent2 {
    public static BitmapFactory.Options decodeOptions;
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round((float)dp * density);
    }

    public static BitmapFactory.Options getOptions() {
        if (decodeOptions == null) {
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            // On API 19 and below, images decode at half width and height.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                decodeOptions. inSampleSize = 2;
            }
        }
        return decodeOptions;
    }
}
