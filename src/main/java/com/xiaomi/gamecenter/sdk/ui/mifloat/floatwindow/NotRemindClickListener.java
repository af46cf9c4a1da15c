/*
 * Handles the decline button of the same kind of dialog. It stores false under a preference key,
 * unregisters the manager's sensor listener from the stored sensor manager, dismisses the dialog
 * and calls the optional callback. Unlike EnableFloatClickListener, it dismisses the dialog last,
 * after the preference and sensor work.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

/**
 * 对话框按钮点击监听
 * <p>
 * 将开关写为 false 写入 SharedPreferences，并注销传感器监听
 */
public class NotRemindClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.Callback callback;

    public NotRemindClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.Callback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sharedPreferences = MiFloatManager.getContext(manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 52), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads see false immediately.
        editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 99), false);
        editor.apply();
        // 注销传感器监听
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        // By this point, unregisterListener with only a listener has removed it from every sensor
        // it was on, undoing the accelerometer registration made by EnableFloatClickListener.
        dialog.dismiss();
        // callback may be null, in which case the click ends after the dialog closes.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
