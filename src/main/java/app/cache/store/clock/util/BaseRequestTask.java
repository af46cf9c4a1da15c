/*
 * Gathers stand-alone Android helpers that fall back to 0 or an empty string on missing input: a
 * screen-size test, decimal division with rounding, resource lookup by name, immersive full-screen
 * flags, a label for the active network and application meta-data reads. getDefaultResourceId is
 * the one helper built on another, getResourceId.
 */
package app.cache.store.clock.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class BaseRequestTask {
    public static boolean isLargeScreen(Context context) {
        // Masking with 15 keeps the screen-size bits of screenLayout; values 3 and 4 are the large
        // and extra-large size classes.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static double divide(double value1, double value2, int scale) {
        // Going through Double.toString uses the shortest decimal form, so 0.1 divides as 0.1
        // rather than its binary expansion; divide(2, 3, 2) rounds half up to 0.67, and a zero
        // divisor throws ArithmeticException.
        BigDecimal decimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal decimal2 = new BigDecimal(Double.toString(value2));
        return decimal1.divide(decimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Looks the name up in this package's own resources; 0 when context is null, the package is
     * not found, or getIdentifier finds no match.
     */
    public static int getResourceId(Context context, String resourceName, String resourceType) {
        if (context == null) return 0;

        PackageManager packageManager = context.getPackageManager();
        try {
            Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
            return resources.getIdentifier(resourceName, resourceType, context.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void hideSystemUi(Activity activity) {
        // IMMERSIVE_STICKY exists from KitKat on, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            // Hides the status and navigation bars while laying content out as if they were
            // already hidden, so the layout does not jump when a swipe brings the bars back.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Returns "" for a null context or when no network is connected or connecting.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 241));

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String networkTypeName = networkInfo.getTypeName();
                // The type name is lower-cased before comparing, so its case does not matter.
                if (networkTypeName.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
                    return HexDecryptUtils.decrypt(new byte[]{}, 241);
                }

                String networkType = Base64DecryptUtils.decrypt(new byte[]{}, 109);
                // subtype values are the telephony network types
                switch (networkInfo.getSubtype()) {
                    case 3:
                        return HexDecryptUtils.decrypt(new byte[]{}, 22);
                    case 5:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 149);
                    case 6:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 15);
                    case 7:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 149);
                    case 8:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 162);
                    case 9:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 84);
                    case 10:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 200);
                    case 12:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 22);
                    case 13:
                        return HexDecryptUtils.decrypt(new byte[]{}, 144);
                    case 14:
                        return HexDecryptUtils.decrypt(new byte[]{}, 47);
                    case 15:
                        return HexDecryptUtils.decrypt(new byte[]{}, 102);
                    default:
                        return networkType;
                }
            }
        }

        return "";
    }

    public static int getDefaultResourceId(Context context) {
        // Delegates to getResourceId with a fixed name and type; 0 for a null context.
        return context != null
                ? getResourceId(context, HexDecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 104))
                : 0;
    }

    public static String getMetaData(Context context, String name) {
        String metaData = "";

        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(name) != null) {
                // Concatenating onto "" turns any stored value, such as an Integer or Boolean,
                // into its string form; a missing key or any exception leaves "".
                metaData = metaData + applicationInfo.metaData.get(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaData;
    }
}
