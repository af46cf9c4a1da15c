/*
 * Handles the confirm button of a dialog. It dismisses the dialog and looks up the system sensor
 * service. If an accelerometer exists, it registers the manager's sensor listener on the first
 * one. It then stores true under a preference key and notifies the optional callback. The sensor
 * manager is saved on the MiFloatManager, which lets NotRemindClickListener later unregister the
 * same listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

/**
 * 对话框按钮点击监听
 * <p>
 * 注册传感器监听，并将开关写为 true 写入 SharedPreferences
 */
public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.Callback callback;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.Callback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog closes before any sensor or preference work, so a failure below still leaves
        // it dismissed.
        dialog.dismiss();

        // 获取传感器管理器
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 61)));

        // The freshly looked-up service is stored before this check and replaces any sensor
        // manager set earlier; if the lookup yields null, sensor setup is skipped but the
        // preference is still written.
        if (MiFloatManager.getSensorManager(manager) != null) {
            String string;
            // 注册加速度传感器监听
            List<Sensor> sensors = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Each of the three outcomes produces one log line: no list, an empty list, or the
            // result of registering on the first sensor. A device with no accelerometer therefore
            // only logs and never registers.
            if (sensors == null) {
                string = HexDecryptUtils.decrypt(new byte[]{}, 88);
            } else if (sensors.size() == 0) {
                string = HexDecryptUtils.decrypt(new byte[]{}, 242);
            } else {
                // The delay value 2 equals SensorManager.SENSOR_DELAY_UI, and the boolean returned
                // by registerListener is appended to the logged message.
                string = Base64DecryptUtils.decrypt(new byte[]{}, 168) + MiFloatManager.getSensorManager(manager).registerListener(
                        MiFloatManager.getSensorListener(manager),
                        sensors.get(0),
                        2);
            }
            Logger.e(string);
        }

        SharedPreferences sharedPreferences = MiFloatManager.getContext(manager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 123), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // apply changes the in-memory preferences at once and writes to disk in the background;
        // the value is written even when no sensor was registered.
        edit.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 157), true);
        edit.apply();

        // callback may be null, in which case the click ends after saving the preference.
        if (callback != null) {
            callback.onComplete();
        }
    }
}
