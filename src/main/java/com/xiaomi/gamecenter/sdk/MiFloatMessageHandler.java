/*
 * Reacts to float-window lifecycle and message events. A private floatClosed flag links the
 * callbacks: onFloatPaused sets it and hides the float window, onFloatHidden clears it and resets
 * the float, and onMessage shows a marquee only while the flag is clear. onFloatReady posts a
 * ShowFloatToastTask to the main handler instead of showing the toast itself. The other callbacks
 * catch and log any exception, so a failing float manager is not passed on to the caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiFloatMessageListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;

public class MiFloatMessageHandler implements MiFloatMessageListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Context context;
    public final MiCommplatform commplatform;
    /**
     * True from an onFloatPaused call until the next onFloatHidden call; it starts as false.
     */
    private boolean floatClosed;

    public MiFloatMessageHandler(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.floatClosed = false;
    }


    @Override
    public void onFloatReady() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], void.class).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 106));
        // Posting to MainHandler puts the toast on the main thread, whichever thread delivers this
        // callback.
        MiCommplatform.MainHandler.post(new ShowFloatToastTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity msg) {
        if (PatchProxy.a(new Object[]{msg}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class},
                void.class).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 173) + msg);
        // A null message is still logged first, since string concatenation prints it as "null",
        // and is then ignored.
        if (msg == null) {
            return;
        }
        try {
            // The marquee is only shown while the float is not closed
            if (msg.getMarqueeMsg() != null && !floatClosed) {
                MiMsgManager.getInstance().clear();
                MiMsgManager.getInstance().showMarquee(msg.getMarqueeMsg());
            }

            // The red point follows every message, shown or hidden, even while floatClosed is
            // true.
            if (msg.isMifloatPoint()) {
                MiFloatManager.getInstance().showRedPoint();
            } else {
                MiFloatManager.getInstance().hideRedPoint();
            }

            // All three updates share one try block, so an exception in the marquee or red-point
            // step means the menu never gets this message.
            FloatMenuManager.getInstance().updateMessage(msg);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 109) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatHidden() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], void.class).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 190));

        try {
            // Clearing the flag here lets marquees appear again once the float has been reset.
            floatClosed = false;
            MiFloatManager.getInstance().resetFloat();
            MiFloatUtils.refresh(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onFloatPaused() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], void.class).a) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 77));

        try {
            // The flag is set before the manager calls, so later marquees stay suppressed even if
            // dismissMessage or hideFloatWindow throws.
            floatClosed = true;

            MiFloatManager.getInstance().dismissMessage();

            MiFloatManager.getInstance().hideFloatWindow();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }


}
