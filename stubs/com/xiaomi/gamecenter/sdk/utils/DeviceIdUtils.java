package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/** Small working replacement for the game-center SDK's device id: the Android id. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        Context context = MiCommplatform.getApplicationContext();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
