// Plain stand-in for the MiMo ad SDK's template interstitial screen: as InterstitialUIController, with the video's
// frame shown when the ad has no image.
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    /** Sets the video's frame. */
    public void a(Bitmap frame) {
        background = frame;
    }
}
