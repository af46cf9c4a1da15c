/*
 * Attaches the shared floating view to the manager's container when MiFloatUtils allows it for the
 * container's context, and otherwise only records a page-view event. An allowed run detaches the
 * view from any current parent, tracks one or two page-view events depending on whether the
 * context is a NativeActivity, and then adds the view. Unlike ShowFloatViewTask, it sets no
 * position and no showing flag.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class AddFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public AddFloatViewTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the body below is skipped entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiFloatUtils.canShowFloatView(MiFloatManager.getContainer(manager).getContext())) {
            // Detaching comes first because Android's ViewGroup.addView throws if the child still
            // has a parent.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getContainer(manager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                        .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 252))
                        .curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 57))
                        .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 241))
                        .build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(HexDecryptUtils.decrypt(new byte[]{}, 251))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 88))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 98))
                    .build());
            MiFloatManager.getContainer(manager).addView(MiFloatManager.mFloatView);
        } else {
            // When showing is not allowed, the view is left where it is and only this event is
            // recorded.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder()
                    .curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 75))
                    .curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 208))
                    .curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 30))
                    .build());
        }
    }
}
