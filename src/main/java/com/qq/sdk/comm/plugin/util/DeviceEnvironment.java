package com.qq.sdk.comm.plugin.util;

import android.content.Context;

/**
 * Start-up step of the device environment. The plugin's device facts are read on demand
 * (DeviceInfoUtils, NetworkUtils), so there is nothing to prepare ahead.
 */
public class DeviceEnvironment {

    public static void init(Context context) {
    }
}
