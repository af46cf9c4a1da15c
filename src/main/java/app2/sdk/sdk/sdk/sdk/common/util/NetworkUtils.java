/*
 * Classifies the device's current connection and reports local network details. getNetworkType
 * reads the active connection and yields -1, a telephony network type or 0. toNetState maps that
 * value to a NetState, and getNetState, getNetStateName, isWifi and isAllowed build on that pair.
 * The IP helpers scan network interfaces, and getOperatorCode reads the subscriber identity. The
 * lookup helpers swallow exceptions and fall back to 0, null or an empty string.
 */
package app2.sdk.sdk.sdk.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;
import com.miui.zeus.mimo.sdk.utils.network.NetState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkUtils {


    public static String getNetStateName(Context context) {
        return getNetState(context).name();
    }

    // -1 marks an unmetered connection, other values are TelephonyManager network types
    public static NetState toNetState(int networkType) {
        switch (networkType) {
            // Example: 13 maps to MN4G, and any type not listed, including values above 17, also
            // falls through to MN4G.
            case -1:
                return NetState.WIFI;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return NetState.MN2G;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return NetState.MN3G;
            case 13:
                return NetState.MN4G;
            case 0:
                return NetState.NONE;
            default:
                return NetState.MN4G;
        }
    }

    public static NetState getNetState(Context context) {
        return toNetState(getNetworkType(context));
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 211));
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // No active network, or one that is neither connected nor connecting, gives 0, which
            // toNetState turns into NONE.
            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                if (Build.VERSION.SDK_INT >= 16) {
                    // From API 16, metering decides the class. A metered connection is reported by
                    // the telephony network type even when it is not cellular, and an unmetered
                    // one always gives -1.
                    if (connectivity.isActiveNetworkMetered()) {
                        return ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0))).getNetworkType();
                    } else {
                        return -1;
                    }
                } else {
                    // Before API 16, a type of 1 (the Wi-Fi connection type) gives -1; any other
                    // connected type reads the telephony network type.
                    return activeNetInfo.getType() == 1 ? -1 : ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0))).getNetworkType();
                }
            } else {
                return 0;
            }
        } catch (Exception ignore) {
        }
        // Any failure, such as a missing service or permission, is treated as no network.
        return 0;
    }

    public static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6 addresses. Null means none was found or the enumeration failed.
            while (en.hasMoreElements()) {
                NetworkInterface element = en.nextElement();
                Enumeration<InetAddress> address = element.getInetAddresses();
                while (address.hasMoreElements()) {
                    InetAddress ip = address.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static boolean isAllowed(Context context, int allowedNetType) {
        NetState netState = getNetState(context);
        // Each connected state maps to one AdNetType check against allowedNetType; NONE and any
        // other state are refused.
        if (netState == NetState.NONE) {
            return false;
        } else if (netState == NetState.WIFI) {
            return AdNetType.isWifiAllowed(allowedNetType);
        } else if (netState == NetState.MN2G) {
            return AdNetType.is2GAllowed(allowedNetType);
        } else if (netState == NetState.MN3G) {
            return AdNetType.is3GAllowed(allowedNetType);
        } else if (netState == NetState.MN4G) {
            return AdNetType.is4GAllowed(allowedNetType);
        } else {
            return false;
        }
    }

    // Queries the network state but always reports ready
    public static boolean isNetReady(Context context) {
        getNetState(context);
        return true;
    }

    public static String getLocalIpBase64() {
        String ip = getLocalIp();
        if (TextUtils.isEmpty(ip)) {
            return null;
        } else {
            String ipBase64 = "";

            try {
                ipBase64 = Base64.encodeToString(ip.getBytes(), 2);
            } catch (Exception ignored) {}

            return ipBase64;
        }
    }

    public static boolean isWifi(Context mContext) {
        NetState netState = getNetState(mContext);
        return NetState.WIFI.equals(netState);
    }

    public static String getOperatorCode(Context mContext) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            String imsi = telephonyManager.getSubscriberId();
            // Returns the first five characters of the subscriber ID. An empty ID, one shorter
            // than five characters, or any exception such as a denied permission gives null.
            if (TextUtils.isEmpty(imsi)) {
                return null;
            } else if (imsi.length() < 5) {
                return null;
            } else {
                String code = imsi.substring(0, 5);
                return code;
            }
        } catch (Exception ignore) {
            return null;
        }
    }
}
