package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

import com.qq.e.comm.plugin.deviceid.DeviceIdType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad plugin's id-set provider: load gathers the device ids of the other types into
 * one JSON string (again when asked to refresh).
 */
public class AllIdProvider implements DeviceIdType.Provider {

    private volatile String value;

    public void load(Context context, boolean refresh) {
        if (value != null && !refresh) {
            return;
        }
        JSONObject ids = new JSONObject();
        try {
            ids.put(DeviceIdType.IMEI.name(), DeviceIdType.IMEI.getValue(context));
            ids.put(DeviceIdType.ANDROIDID.name(), DeviceIdType.ANDROIDID.getValue(context));
        } catch (JSONException ignored) {
        }
        value = ids.toString();
    }

    @Override
    public String getValue(Context context) {
        load(context, false);
        return value;
    }
}
