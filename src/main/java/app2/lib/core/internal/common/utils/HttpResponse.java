package app2.lib.core.internal.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The privacy switch of the client info (on: only the advertising id and the connection type are sent) and the SIM facts. */
public final class HttpResponse {
    public static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static int getSimState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? TelephonyManager.SIM_STATE_UNKNOWN : tm.getSimState();
    }
}
