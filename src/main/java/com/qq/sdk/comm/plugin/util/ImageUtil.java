/*
 * Builds bitmaps from Base64 text, optionally rescaled to an exact size, and loads drawables from
 * the app's resources by name. Each method returns null for empty input or image data that cannot
 * be decoded.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class ImageUtil {

    public static Bitmap decodeBitmap(String base64) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64)) {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            if (null != bytes && bytes.length > 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return bitmap;
    }

    public static Bitmap decodeScaledBitmap(String base64, int expectedWidth, int expectedHeight) {
        Bitmap bitmap = decodeBitmap(base64);
        // Scaling happens only when both targets are positive and differ from the decoded size;
        // otherwise the decoded bitmap is returned as is.
        if (null != bitmap && expectedWidth > 0 && expectedHeight > 0 && (bitmap.getWidth() != expectedWidth || bitmap.getHeight() != expectedHeight)) {
            Bitmap dstBitmap = Bitmap.createScaledBitmap(bitmap, expectedWidth, expectedHeight, true);
            // The source is recycled only when a new bitmap was created, so the bitmap returned is
            // never one that has just been recycled.
            if (dstBitmap != bitmap) {
                bitmap.recycle();
                bitmap = dstBitmap;
            }
        }
        return bitmap;
    }

    /**
     * 依据图片名称从应用的 Resource 中取得图片 drawable
     *
     * @param ctx 上下文
     * @param imgName 图片名称
     * @return 图片的 drawable
     */
    public static Drawable getResourceDrawable(Context ctx, String imgName) {
        if (ctx == null || TextUtils.isEmpty(imgName)) {
            return null;
        }
        Resources resources = ctx.getResources();
        if (resources != null) {
            String type = Base64DecryptUtils.decrypt(new byte[]{}, 0xad);
            try {
                // getIdentifier returns 0 for an unknown name and getDrawable then throws; the
                // exception is caught, so the method returns null.
                return resources.getDrawable(resources.getIdentifier(imgName, type,
                        ctx.getPackageName()));
            }catch (Exception e) {
                Logger2.record(Base64DecryptUtils.decrypt(new byte[]{}, 0xb4));
            }
        }
        return null;
    }
}
