// Small working replacement for the MiMo ad SDK's system property reader (missing from the tree).
package com.xiaomi.ad.common.util;

import android.os.SystemProperties;

public class i {

    public static String a(String key) {
        return SystemProperties.get(key);
    }
}
