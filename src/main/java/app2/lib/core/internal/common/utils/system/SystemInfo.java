/*
 * Builds the system part of the client info as small JSON objects and strings: the data
 * partition's storage, the screen's size and density, the connection type with the local IP, and
 * the SIM operator's name. Each method reads the platform afresh on every call.
 */
package app2.lib.core.internal.common.utils.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import adsdk.core.internal.common.base.util.AppContext;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.sdk.sdk.sdk.sdk.common.util.NetworkUtils;

/** The system facts of the client info sent with an ad request. */
public final class SystemInfo {
    public static JSONObject getStorageInfo(Context context) throws Exception {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both values are raw bytes, unlike the MB figures of the device facts; free counts only
        // the bytes available to apps.
        return new JSONObject().put("total", stat.getTotalBytes()).put("free", stat.getAvailableBytes());
    }

    public static JSONObject getScreenInfo(Context context) throws Exception {
        return new JSONObject().put("width", Placeholder.getScreenWidth(context))
                .put("height", Placeholder.getScreenHeight(context)).put("density", Placeholder.getDensity(context));
    }

    public static JSONObject getNetworkInfo(Context context) throws Exception {
        return new JSONObject().put("type", NetworkUtils.getNetStateName(context)).put("ip", NetworkUtils.getLocalIpBase64());
    }

    public static String getCarrierInfo() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM's operator, not the network the phone is registered on; null when there is no
        // telephony service, and empty when the name is unknown.
        return tm == null ? null : tm.getSimOperatorName();
    }
}
