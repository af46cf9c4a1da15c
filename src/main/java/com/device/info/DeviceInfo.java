package com.device.info;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.MessageDigest;

import app.ads.sdk.core.base.AdData;
import app.sdk.bridge.SdkBridge;
import app.cache.store.clock.util.PreferenceStore2;

/** Values read from this device and this app's package. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    private static Application app() {
        return AdData.getApplication();
    }

    /** The MD5 of the app's signing certificate, in lower-case hex ("" when the package has none). */
    public static String getPackageSignature() {
        try {
            Signature[] signatures = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return md5Hex(signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The MD5 of the Android ID in lower-case hex ("" when the device has none). */
    public static String getHashedDeviceId() {
        String id = getSecureAndroidId();
        try {
            return id.isEmpty() ? "" : md5Hex(id.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    /** The debug flag kept on the device (1 on; 0 unless it was stored). */
    public static int getStoredIntZero() {
        return PreferenceStore2.getInt("debug", 0);
    }

    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String ssid = wifi.getConnectionInfo().getSSID();
            return ssid == null ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The battery's charge in percent, -1 when the device tells none. */
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) app().getSystemService(Context.BATTERY_SERVICE);
        int level = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (level != Integer.MIN_VALUE) {
            return level;
        }
        Intent status = app().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int scale = status == null ? 0 : status.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        return scale > 0 ? status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : -1;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getSecureAndroidId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The battery's health (BatteryManager.BATTERY_HEALTH_*), BATTERY_HEALTH_UNKNOWN when the device tells none. */
    public static int getBatteryHealth() {
        Intent status = app().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status == null ? BatteryManager.BATTERY_HEALTH_UNKNOWN
                : status.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
    }

    /** The app's id from its settings (SdkBridge.getAppid). */
    public static String getAppId() {
        return SdkBridge.getInstance().getAppid();
    }

    /** The id this app keeps for the device (SdkBridge.getUuid). */
    public static String getPersistedId() {
        return SdkBridge.getInstance().getUuid();
    }

    /** The device's advertising id (OAID), "" when the device has none. */
    public static String getStoredValueC() {
        String oaid = SdkBridge.getInstance().getOaid();
        return oaid == null ? "" : oaid;
    }
}
