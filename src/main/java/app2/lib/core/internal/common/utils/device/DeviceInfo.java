/*
 * Reads device and app facts, one call at a time, for the client info: build constants as plain
 * strings, display, package, build and CPU details as JSON objects, memory and storage in MB, the
 * battery level and the system feature names. Methods that take a Context read through it, while
 * getRamSize, getBatteryLevel and getFeatures go through AppContext. Those three therefore need it
 * initialised, which SdkManager.init does, before they are called. The JSON builders declare
 * throws Exception, leaving failures such as an unknown package to the caller.
 */
package app2.lib.core.internal.common.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

import adsdk.core.internal.common.base.util.AppContext;

/** The device facts of the client info sent with an ad request. */
public final class DeviceInfo {
    /**
     * Bytes per MB. The divisions below truncate, so 3,900,000,000 bytes of memory report as 3719
     * MB.
     */
    private static final long MB = 1024L * 1024L;

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPhoneInfo() {
        return Build.MODEL;
    }

    public static String getDeviceExtra() {
        return Build.HARDWARE;
    }

    public static String getExtraInfo() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Pixel size from the current display metrics, which follow the orientation, plus the density
     * scale and the dpi.
     */
    public static JSONObject getDisplayMetrics(Context context) throws Exception {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new JSONObject().put("width", metrics.widthPixels).put("height", metrics.heightPixels)
                .put("density", metrics.density).put("dpi", metrics.densityDpi);
    }

    /**
     * The context is not used; this is the JVM's default zone id, such as "Europe/Berlin".
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getLocale(Context context) {
        // The first entry of the configuration's locale list; toString gives forms such as
        // "en_US".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toString();
    }

    public static JSONObject getPackageDetails(Context context, String packageName) throws Exception {
        // Throws NameNotFoundException when packageName is not installed; versionCode is the int
        // form.
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
        return new JSONObject().put("versionCode", info.versionCode).put("versionName", info.versionName)
                .put("firstInstallTime", info.firstInstallTime);
    }

    public static JSONObject getBuildInfo(Context context) throws Exception {
        return new JSONObject().put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                .put("product", Build.PRODUCT).put("fingerprint", Build.FINGERPRINT);
    }

    public static JSONObject getCpuInfo(Context context) throws Exception {
        return new JSONObject().put("abis", new JSONArray(Build.SUPPORTED_ABIS))
                .put("cores", Runtime.getRuntime().availableProcessors());
    }

    /** Total memory of the device, in MB. */
    public static long getMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // totalMem covers the whole device, so this value stays the same from call to call.
        return info.totalMem / MB;
    }

    /** Memory the device has free, in MB. */
    public static long getRamSize() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is the memory free right now, so unlike getMemory it changes between calls.
        return info.availMem / MB;
    }

    /** Free internal storage, in MB. */
    public static long getStorage(Context context) {
        // The bytes available to apps on the data partition, which can be fewer than its free
        // bytes.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / MB;
    }

    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
        // -1 only when the service is missing; otherwise the capacity percent is passed on as the
        // platform reports it.
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static JSONArray getFeatures() {
        JSONArray features = new JSONArray();
        // A null array gives an empty JSON array; entries with no name, such as the OpenGL ES
        // version entry, are skipped.
        FeatureInfo[] infos = AppContext.getContext().getPackageManager().getSystemAvailableFeatures();
        if (infos != null) {
            for (FeatureInfo info : infos) {
                if (info.name != null) {
                    features.put(info.name);
                }
            }
        }
        return features;
    }
}
