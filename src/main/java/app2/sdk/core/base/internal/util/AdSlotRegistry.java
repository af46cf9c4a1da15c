/*
 * Tells whether a file is an image whose MIME type appears in imageMimeTypes. It uses a
 * bounds-only decode, so no pixel memory is allocated.
 */
package app2.sdk.core.base.internal.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class AdSlotRegistry {
    public static final String[] imageMimeTypes = { };

    public static boolean isAdImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag, decodeFile only fills outMimeType and returns no Bitmap. A file that
        // cannot be decoded leaves outMimeType null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        for (String item : imageMimeTypes) {
            boolean isMatch = TextUtils.equals(options.outMimeType, item);
            if (isMatch) {
                return true;
            }
        }

        return false;
    }
}
