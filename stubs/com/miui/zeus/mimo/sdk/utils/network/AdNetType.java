// Plain stand-in for the MiMo ad SDK's allowed-network flags (one bit per connection kind).
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI(1), NETWORK_2G(2), NETWORK_3G(4), NETWORK_4G(8);

    private final int flag;

    AdNetType(int flag) {
        this.flag = flag;
    }

    public int value() {
        return flag;
    }

    public static boolean isWifiAllowed(int types) { return (types & NETWORK_WIFI.flag) != 0; }
    public static boolean is2GAllowed(int types) { return (types & NETWORK_2G.flag) != 0; }
    public static boolean is3GAllowed(int types) { return (types & NETWORK_3G.flag) != 0; }
    public static boolean is4GAllowed(int types) { return (types & NETWORK_4G.flag) != 0; }
}
