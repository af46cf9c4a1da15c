package yaq;

/**
 * Stand-in for the code protector's dispatcher. The bodies it ran (36 of them in com.qq.sdk.comm.plugin.util:
 * CipherUtil, GdtNativeCrypto, WifiScanner.getWifiNativeInfo, DeviceInfoUtils.getImei and Logger3) are hidden
 * and stay hidden: nothing is decoded, every call gives its type's empty value (null, false, 0, nothing).
 */
public final class gdtadv {

    private gdtadv() {
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int id, int kind, Object... args) {
    }

    public static boolean getZresult(int id, int kind, Object... args) {
        return false;
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }
}
