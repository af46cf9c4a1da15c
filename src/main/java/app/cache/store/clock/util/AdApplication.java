/*
 * Static helpers that read device and display facts: the window or display size wrapped in an
 * AdSlotRegistry, a status string chosen by BaseRequestTask.isLargeScreen, telephony identifiers,
 * a Settings.Secure value, and the hardware address of one network interface. getMacAddress relies
 * on getLocalInetAddress to choose that interface. The two telephony readers query only on API 28
 * (P) and below, and only after a runtime permission check passes. Both catch exceptions, so
 * callers get a fallback string instead of an exception. No state is kept between calls.
 */
package app.cache.store.clock.util;

import android.content.pm.PackageManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class AdApplication {
    public static AdSlotRegistry getScreenSize(Context context) {
        // Starts as 0 by 0, which is what the caller gets when the context is not an Activity and
        // no WindowManager comes back.
        AdSlotRegistry adSlotRegistry = new AdSlotRegistry(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            adSlotRegistry = new AdSlotRegistry(rect.width(), rect.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 164));
            if (windowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                adSlotRegistry = new AdSlotRegistry(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
        return adSlotRegistry;
    }

    public static String getStatusValue(Context context) {
        // The result is one of two fixed strings, chosen only by BaseRequestTask.isLargeScreen.
        if (BaseRequestTask.isLargeScreen(context)) {
            return HexDecryptUtils.decrypt(new byte[]{}, 33);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 120);
    }

    // Formats the hardware address of the local network interface as colon-separated upper-case hex.
    public static String getMacAddress() {
        // Prepared before the lookup and returned on any failure. That includes a null address
        // from getLocalInetAddress or a null hardware address, both of which throw inside the try.
        String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 20);
        try {
            byte[] hardwareAddress = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < hardwareAddress.length; i++) {
                if (i != 0) {
                    stringBuilder.append(':');
                }
                // Masking with 255 maps a signed byte onto 0..255, so byte -6 becomes 250 and
                // prints as "fa". A one-digit result such as "a" gets a leading zero, so each byte
                // adds exactly two characters.
                String toHexString = Integer.toHexString(hardwareAddress[i] & 255);
                if (toHexString.length() == 1) {
                    toHexString = "0" + toHexString;
                }
                stringBuilder.append(toHexString);
            }
            return stringBuilder.toString().toUpperCase();
        } catch (Exception e) {
            return decrypt;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Runs the lookup only on API 28 and below, with the permission named by
        // HexDecryptUtils.decrypt granted. Every other case falls through to the empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{}, 219)) == PackageManager.PERMISSION_GRANTED) {
            try {
                String subscriberId = ((TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 252))).getSubscriberId();
                if (subscriberId != null) {
                    return subscriberId;
                }
            } catch (Exception e) {
                // The failure is printed to standard output, and the method still returns the
                // empty string.
                System.out.println(e.toString());
            }
        }
        return "";
    }

    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        String str = "";
        if (sdkInt <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{}, 142)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 170));
                // A non-null getDeviceId value is taken first and may then be replaced. Below API
                // 26 it is read again from getDeviceId. From API 26 getImei is used when non-null,
                // otherwise getMeid, which can return null on that path.
                if (telephonyManager.getDeviceId() != null) {
                    str = telephonyManager.getDeviceId();
                }
                if (sdkInt < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        str = telephonyManager.getDeviceId();
                    }
                } else if (telephonyManager.getImei() != null) {
                    str = telephonyManager.getImei();
                } else {
                    str = telephonyManager.getMeid();
                }
            } catch (Exception e) {
            }
        }
        return str;
    }

    // Returns the first non-loopback address whose host address does not contain the filtered marker.
    public static InetAddress getLocalInetAddress() {
        // Reset to null after each rejected address. After the inner loop it is non-null only when
        // an address was accepted, and that ends the outer loop too.
        InetAddress inetAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(Base64DecryptUtils.decrypt(new byte[]{}, 184))) {
                        break;
                    }
                    inetAddress = null;
                }
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            // Only getNetworkInterfaces throws SocketException here, so on that failure the result
            // is null.
            e.printStackTrace();
        }
        return inetAddress;
    }

    @SuppressLint({"HardwareIds"})
    public static String getSecureSetting(Context context) {
        // Settings.Secure.getString returns null when no value is stored under the key given by
        // HexDecryptUtils.decrypt.
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{}, 112));
    }
}
