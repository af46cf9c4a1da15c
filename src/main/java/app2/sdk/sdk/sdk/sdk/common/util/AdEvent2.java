package app2.sdk.sdk.sdk.sdk.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class AdEvent2 {
    public static BitmapFactory.Options adData;
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float)dp * density);
    }

    public static BitmapFactory.Options getOptions() {
        if (adData == null) {
            adData = new BitmapFactory.Options();
            adData.inPreferredConfig = Bitmap.Config.RGB_565;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                adData. inSampleSize = 2;
            }
        }
        return adData;
    }
}
