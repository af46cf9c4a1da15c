package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/** Small working replacement for the MiMo ad SDK's system-property reader. */
public final class i {
    private i() {
    }

    /** The system property {@code key}, or "" when it is not set or cannot be read. */
    public static String a(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
