package com.qq.e.comm.plugin.gdtnativead;

/**
 * Stand-in for the Tencent ad plugin's native-express ad support check: its renderer is the ad service's
 * and is not part of this build, so no placement has it.
 */
public class NativeExpressSupport {

    public static boolean isSupported(String posId) {
        return false;
    }
}
