/*
 * Adds the float window and then starts listening, both on the MiFloatManager singleton, using the
 * context held by the given manager. If adding throws, listening never starts. The throwable,
 * errors included, is logged rather than passed to whoever runs the task.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 显示浮窗任务
 * <p>
 * 负责添加悬浮窗
 */
public class ShowFloatTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public ShowFloatTask(MiFloatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listening starts only after the window has been added successfully.
        try {
            // 添加悬浮窗
            MiFloatManager.getInstance().addFloatWindow(MiFloatManager.getContext(manager));
            // 启动监听
            MiFloatManager.getInstance().startListening();
        } catch (Throwable e) {
            Logger.e(MiFloatManager.getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 223) + Logger.getStackTraceString(e));
        }
    }
}
