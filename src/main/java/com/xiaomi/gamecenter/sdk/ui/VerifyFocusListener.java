/*
 * Logs which view gains focus on the verify screen; losing focus logs nothing.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public final MiVerifyActivity verifyActivity;

    public static ChangeQuickRedirect changeQuickRedirect;

    public VerifyFocusListener(MiVerifyActivity activity) {
        verifyActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch check. Logging happens only when
        // no patch handled the call and hasFocus is true.
        if (!PatchProxy.a(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).a && hasFocus) {
            // The view is added by string concatenation, so its toString() output becomes part of
            // the logged text.
            Logger.e(Base64DecryptUtils.decrypt(new byte[0], 140), HexDecryptUtils.decrypt(new byte[0], 134) + view);
        }
    }
}
