package com.qq.e.comm.plugin.device;

/**
 * Stand-in for the Tencent ad plugin's device-state snapshot. The state it sends is the ad service's own
 * and is not known in this build: there is none (the report leaves it out).
 */
public class DeviceState {

    public static Object getState() {
        return null;
    }
}
