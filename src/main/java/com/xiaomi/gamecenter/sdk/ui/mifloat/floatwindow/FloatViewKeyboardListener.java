/*
 * Relays keyboard show and hide events from AndroidBug54971Workaround to the keyboard callback
 * held by a MiFloatView, passing the offset on unchanged. Each event is logged with its offset
 * first. It is then forwarded only if a callback is present, so events that arrive before a
 * callback is set are dropped, not queued.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class FloatViewKeyboardListener implements AndroidBug54971Workaround.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatView view;

    public FloatViewKeyboardListener(MiFloatView view) {
        this.view = view;
    }

    @Override
    public void onKeyboardShown(int offset) {
        // The int offset is boxed to fit the Object argument array, while Integer.TYPE in the
        // Class array stands for the primitive parameter type.
        if (PatchProxy.a(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), HexDecryptUtils.decrypt(new byte[]{},  55) + offset);
        if (MiFloatView.getKeyboardCallback(this.view) != null) {
            MiFloatView.getKeyboardCallback(this.view).onKeyboardShown(offset);
        }
    }

    @Override
    public void onKeyboardHidden(int offset) {
        if (PatchProxy.a(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.d(MiFloatView.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{},  39) + offset);
        // Uses the same null guard as onKeyboardShown, so a hidden event with no callback set is
        // discarded after logging.
        if (MiFloatView.getKeyboardCallback(this.view) != null) {
            MiFloatView.getKeyboardCallback(this.view).onKeyboardHidden(offset);
        }
    }
}
