/*
 * Reports whether the device has a network and sorts the active network into a NetType value, both
 * by reading the active NetworkInfo from ConnectivityManager. isNetworkConnected takes its Context
 * from AppContext, while getNetworkType uses the one passed in. Neither method keeps state, and
 * both catch exceptions, log them and return false or UNKNOWN.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG = null;

    /**
     * Raw mobile subtype values that getNetworkType matches next to the named TelephonyManager
     * constants.
     */
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    /**
     * Returns true only when a Context exists and the active network is connected or still
     * connecting. A null Context, no active network or an exception during the lookup gives false.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                ConnectivityManager connectivity =
                        (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 116));
                // 获取链接信息
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                // The failure is logged only at debug level, and the method then returns false.
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 140), HexDecryptUtils.decrypt(new byte[]{}, 237));
            }
        }
        return false;
    }

    /**
     * A network that is still connecting counts as NOT_CONNECTED here, unlike in
     * isNetworkConnected. A null context throws inside the try, so it ends as UNKNOWN.
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 228));
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    return OneTrack.NetType.WIFI;
                // Mobile subtypes are grouped by generation. For example, an LTE subtype returns
                // MOBILE_4G, and a subtype in no case returns UNKNOWN from the default branch, so
                // mobile networks never reach the Ethernet check.
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case CODE_16:
                            return OneTrack.NetType.MOBILE_2G;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case CODE_17:
                            return OneTrack.NetType.MOBILE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case CODE_18:
                        case CODE_19:
                            return OneTrack.NetType.MOBILE_4G;
                        case CODE_20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                }
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET)
                    return OneTrack.NetType.ETHERNET;
            } else
                return OneTrack.NetType.NOT_CONNECTED;
        } catch (Exception e) {
            // The exception is logged and the result is UNKNOWN, the same as for a connected
            // network of a type not matched above.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 173),
                    Base64DecryptUtils.decrypt(new byte[]{}, 4), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
