package com.qq.e.comm.plugin.jsbridge;

/**
 * Stand-in for the Tencent ad plugin's JS bridge settings: the reflection helper keeps the caller's default.
 */
public class JsHelperConfig {

    public static boolean isReflectHelperEnabled(boolean def) {
        return def;
    }
}
