/*
 * Holds a rectangle as a left/top origin plus a width and height. ReAddViewRunnable and
 * ShowFloatRunnable read the width and height of the manager's instance, and ShowFloatRunnable
 * treats them as the screen size.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatBounds {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All four fields are public and start at 0 until a caller sets them.
     */
    public int left;
    public int top;
    public int width;
    public int height;

    public FloatBounds() {
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        if (patchProxy.a) {
            return (String) patchProxy.b;
        }
        // The text puts width and height first, then left and top, which is not the order the
        // fields are declared in; each value comes after its own label string, and a brace closes
        // the text.
        return HexDecryptUtils.decrypt(new byte[]{}, 240) + width + Base64DecryptUtils.decrypt(new byte[]{}, 226) + height + HexDecryptUtils.decrypt(new byte[]{}, 143) + left + HexDecryptUtils.decrypt(new byte[]{}, 153) + top + "}";
    }
}
