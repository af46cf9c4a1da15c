package adsdk.core.impl.mediation.provider.util;

import android.graphics.Bitmap;

/** The blurred background of an interstitial made from its video's first frame. */
public final class PermissionUtils {
    private static final int SCALE = 8;

    public static Bitmap getBitmap(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() / SCALE),
                Math.max(1, frame.getHeight() / SCALE), true);
        return Bitmap.createScaledBitmap(small, frame.getWidth(), frame.getHeight(), true);
    }
}
