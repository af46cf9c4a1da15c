// Plain stand-in for the MiMo ad SDK's advertising-id reader; no advertising-id service runs here.
package com.miui.zeus.mimo.sdk.utils.clientinfo;

public final class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();

    public static AdvertisingIdHelper d() {
        return INSTANCE;
    }

    /** The advertising id: none without the device's id service. */
    public String c() {
        return "";
    }
}
