/*
 * Shows a toast on the handler's context, with text from a string resource looked up by name
 * through ResourceUtils. MiFloatMessageHandler.onFloatReady posts this task to the main handler,
 * so the toast runs on the main thread.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ShowFloatToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiFloatMessageHandler handler;

    public ShowFloatToastTask(MiFloatMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], void.class).a) {
            return;
        }
        try {
            Context context = handler.context;
            // Any exception from the resource lookup or the toast is logged and not rethrown, so
            // the posted task never crashes the main thread's loop.
            UiUtils.showToast(context, ResourceUtils.getString(context, HexDecryptUtils.decrypt(new byte[]{}, 21)), 1);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
