/*
 * Network helpers: report the mobile network type as a numeric string, check connectivity, and
 * follow HTTP redirects by hand. getNetworkTypeName reads the telephony network type and, for LTE
 * on Android 10+ when a config flag allows, passes it to resolveNetworkCode. That method reads the
 * service state of the default data subscription from getDefaultDataSubId and swaps the code to
 * 10013 when containsMarker matches. openWithRedirects uses isRedirectStatus to decide whether to
 * reopen at the URL a response header gives, and reports the outcome through ReportSender.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    /**
     * 调整networkCode
     */
    public static int resolveNetworkCode(Context context, int curNetWorkCode) {
        // Feature switch: when disabled, the input code passes through unchanged.
        if (!GlobalContext.getInstance().getSettings().isServiceStateCheckEnabled()) {
            return curNetWorkCode;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            ServiceState serviceState = null;

            // A result of -1 means no subscription id is available; before API 24 it is always -1,
            // so the plain getServiceState is used.
            int dataSubId = getDefaultDataSubId();
            if (dataSubId != -1) {
                // query the service state of the default data subscription via reflection
                try {
                    Class<?> telephonyManagerClass = TelephonyManager.class;
                    // Looks up, by a decrypted name, a TelephonyManager method that takes an int
                    // subscription id; any failure here is caught and handled by the fallback
                    // below.
                    Method serviceStateMtd = telephonyManagerClass.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 61), int.class);
                    serviceStateMtd.setAccessible(true);
                    serviceState = (ServiceState) serviceStateMtd.invoke(telephonyManager, dataSubId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
            } else {
                serviceState = telephonyManager.getServiceState();
            }
            // Example: input 13 (LTE) with a matching service state string returns 10013;
            // otherwise the input comes back unchanged, also when anything throws.
            if (serviceState != null && containsMarker(serviceState.toString())) {
                curNetWorkCode = 10013;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return curNetWorkCode;
    }

    /**
     * 获取当前网络类型
     */
    public static String getNetworkTypeName() {
        Context context = GlobalContext.getInstance().getContext();
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 248));
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            // Null for no active network or for any non-mobile network such as Wi-Fi.
            if (activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                return null;
            }
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 46));
            int curNetWorkCode = telephonyManager.getNetworkType();
            // When telephony reports unknown (0), the subtype of the active NetworkInfo is used
            // instead.
            if (curNetWorkCode == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                curNetWorkCode = activeNetInfo.getSubtype();
            }
            // Only LTE on API 29+ with the config flag equal to 1 (default 1) goes through
            // resolveNetworkCode, so LTE code 13 yields "13" or "10013".
            if (curNetWorkCode == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 168),
                    1) == 1) {
                return String.valueOf(resolveNetworkCode(context, curNetWorkCode));
            }
            return curNetWorkCode + "";
        } catch (Exception e) {
            // ignore
        }
        // Any exception yields null, the same result as a non-mobile network.
        return null;
    }

    public static HttpURLConnection openWithRedirects(HttpURLConnection connection)
            throws IOException {
        if (null == connection) {
            return connection;
        }

        // Hop limit from config, default 3; with 0 the loop never runs and the check below throws
        // without connecting.
        int maxRedirects = GlobalContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 10), 3);

        HttpURLConnection originConnection = connection;
        // Read before connect, because HttpURLConnection rejects getRequestProperties once
        // connected; each hop copies these headers and both timeouts onto the new connection.
        Map<String, List<String>> cookies = connection.getRequestProperties();
        int connectTimeOut = connection.getConnectTimeout();
        int readTimeOut = connection.getReadTimeout();
        int attempts;
        for (attempts = 0; attempts < maxRedirects; attempts++) {
            connection.connect();
            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            } catch (IndexOutOfBoundsException exception) {
                // Converted so callers handle a single exception type.
                throw new IOException(exception.getMessage());
            }
            if (!isRedirectStatus(responseCode)) {
                break;
            }
            String newUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 143));
            connection.disconnect();
            // Opens a fresh connection at the header's URL; only timeouts and request headers
            // carry over, not the method or a body.
            connection = (HttpURLConnection) new URL(newUrl).openConnection();
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            if (null != cookies) {
                for (Map.Entry<String, List<String>> entry : cookies.entrySet()) {
                    String field = entry.getKey();
                    List<String> headers = entry.getValue();
                    if (null != headers && !headers.isEmpty()) {
                        for (String value : headers) {
                            connection.addRequestProperty(field, value);
                        }
                    }
                }
            }
        }
        // Example with limit 3: three redirects in a row leave attempts at 3, so 100322 is
        // reported and an IOException thrown, though the third target was never connected; a 200
        // after one redirect stops at attempts 1 and reports 100342 with both URLs.
        if (maxRedirects == attempts) {
            ReportSender.report(100322, null, maxRedirects);
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 94) + maxRedirects +
                    HexDecryptUtils.decrypt(new byte[]{}, 118) + connection.getURL());
        } else if (attempts > 0) {
            ReportParams params = new ReportParams();
            String originUrl = originConnection.getURL().toString();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 41), originUrl);

            String targetUrl = connection.getURL().toString();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 87), targetUrl);
            ReportSender.report(100342, null, attempts, params);
        }
        return connection;
    }

    public static boolean isRedirectStatus(int responseCode) {
        // Only 302, 301 and 303 count, so 307 and 308 responses are returned to the caller as they
        // are.
        return responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * 判断是否有可用的网络连接
     *
     * @param context 环境Context
     * @return true 可用, false 不可用
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 250));
            if (manager != null) {
                try {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // Needs both isConnected and the CONNECTED state; any exception from the
                    // manager gives false.
                    if (networkInfo != null && networkInfo.isConnected()
                            && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                } catch (Throwable e) {
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean containsMarker(String serviceState) {
        // Null or empty strings never match; otherwise either of two decrypted substrings is
        // enough.
        return !TextUtils.isEmpty(serviceState) &&
                (serviceState.contains(Base64DecryptUtils.decrypt(new byte[]{}, 110))
                        || serviceState.contains(Base64DecryptUtils.decrypt(new byte[]{}, 25)));
    }

    public static int getDefaultDataSubId() {
        // SubscriptionManager.getDefaultDataSubscriptionId exists from API 24; earlier versions
        // get -1, which resolveNetworkCode treats as no subscription.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        } else {
            return -1;
        }
    }
}
