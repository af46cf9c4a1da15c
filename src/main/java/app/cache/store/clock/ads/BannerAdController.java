/*
 * Shows a short Android toast with the given text in the given context.
 */
package app.cache.store.clock.ads;

import android.content.Context;
import android.widget.Toast;

public class BannerAdController {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
