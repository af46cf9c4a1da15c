package com.qq.sdk.comm.plugin.util;

import com.qq.e.comm.plugin.core.GlobalContext;

/**
 * The SDK's status code, as its environment holds it.
 */
public class SdkStatusUtil {

    public static Object getStatus() {
        return GlobalContext.getInstance().getEnvironment().getStatus().getCode();
    }
}
