/*
 * Clamps a requested native ad size to the device screen in dp, and logs a warning for each
 * non-positive width or height that is not the full-width or auto-height marker.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.util.Pair;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.util.GDTLogger;

public class AdSizeUtil {

    public static Pair<Integer, Integer> calculateAdSize(ADSize adSize, Context context) {

        if (adSize.getWidth() <= 0 && adSize.getWidth() != ADSize.FULL_WIDTH) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{},0xB9), null);
        }

        if (adSize.getHeight() <= 0 && adSize.getHeight() != ADSize.AUTO_HEIGHT) {
            GDTLogger.w(HexDecryptUtils.decrypt(new byte[]{},0x6e), null);
        }

        int authWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));
        int authHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));
        // Any non-positive width, including the full-width marker, falls back to the screen width
        // in dp.
        int width = adSize.getWidth() <= 0 ? authWidth : adSize.getWidth();
        // Negative heights become 0 before clamping; e.g. a 400x300 request on a 360x640 dp screen
        // yields 360x300.
        int height = Math.max(adSize.getHeight(), 0);
        // 宽高不超出屏幕尺寸
        width = width <= authWidth ? width : authWidth;
        height = height <= authHeight ? height : authHeight;
        return new Pair<Integer, Integer>(width, height);
    }

}
