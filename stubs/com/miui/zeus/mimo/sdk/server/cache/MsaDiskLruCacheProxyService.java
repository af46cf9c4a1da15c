// Plain stand-in for the MiMo ad SDK's client of the system's shared ad-asset cache (a MIUI system service).
// That service is not on this device: every call answers -1, "not available".
package com.miui.zeus.mimo.sdk.server.cache;

import android.content.Context;

public class MsaDiskLruCacheProxyService {
    public MsaDiskLruCacheProxyService(Context context) {
    }

    /** Hands a cached asset to the shared cache. */
    public int a(String key) {
        return -1;
    }

    /** Asks the shared cache for an asset. */
    public int b(String key) {
        return -1;
    }
}
