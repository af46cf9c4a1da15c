package com.qq.e.comm.plugin.deviceid;

import android.content.Context;
import android.provider.Settings;

import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.sdk.comm.plugin.util.DeviceInfoUtils;

/**
 * Stand-in for the Tencent ad plugin's device ids (also named identity.DeviceIdType and device.DeviceField in
 * the plugin code). IMEI hands on to the plugin's DeviceInfoUtils.getImei, whose body is hidden; ANDROIDID is
 * the system's Android id; ALLID is the id set that AllIdProvider gathers.
 */
public enum DeviceIdType {
    IMEI(new Provider() {
        @Override
        public String getValue(Context context) {
            return DeviceInfoUtils.getImei();
        }
    }),
    ANDROIDID(new Provider() {
        @Override
        public String getValue(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }),
    ALLID(new AllIdProvider());

    public interface Provider {
        String getValue(Context context);
    }

    private final Provider provider;

    DeviceIdType(Provider provider) {
        this.provider = provider;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getValue(Context context) {
        return provider.getValue(context);
    }
}
