package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent ad SDK's GlobalSetting: the app's extra user data (none is set) and its consent
 * to the SDK's privacy terms, which this app never gives the SDK, so device ids are not gathered.
 */
public class GlobalSetting {

    private static final Map<String, String> EXTRA_USER_DATA = new HashMap<>();

    public static Map<String, String> getExtraUserData() {
        return EXTRA_USER_DATA;
    }

    public static boolean isAgreePrivacyStrategy() {
        return false;
    }
}
