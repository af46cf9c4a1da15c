package com.qq.sdk.comm.plugin.util;

/**
 * Whether the device is restricted from ad extras. No restriction is known in this build.
 */
public class DeviceCheck {

    public static boolean isRestricted() {
        return false;
    }
}
