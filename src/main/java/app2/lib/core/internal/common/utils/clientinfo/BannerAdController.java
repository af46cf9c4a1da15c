/*
 * Gathers device, app and package details into org.json objects, one builder method per object,
 * for other code to send or store. Every key comes from a Base64DecryptUtils or HexDecryptUtils
 * call at run time. buildAppInfo and buildDeviceInfo consult HttpResponse.isEnabled() to choose
 * which fields to add. The builders share no state, so they can be called in any order.
 */
package app2.lib.core.internal.common.utils.clientinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import java.util.Locale;

import org.json.JSONObject;

import app2.lib.core.internal.common.utils.AppInfoSource;
import adsdk.core.internal.common.base.util.AppContext;
import app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder.Placeholder;
import app2.sdk.sdk.sdk.sdk.common.util.NetworkUtils;
import app2.lib.core.internal.common.utils.HttpResponse;
import adsdk.core.internal.common.base.util.Logger3;
import app2.lib.core.internal.common.utils.device.DeviceInfo;
import app2.lib.core.internal.common.utils.system.SystemInfo;

/**
 * Only static builders. Each logs and swallows its own exceptions, so callers get an object rather
 * than an exception.
 */
public final class BannerAdController {

    /**
     * Returns null when context is null. Otherwise it returns the same result as
     * buildPackageInfoFor, using the calling app's own package name.
     */
    public static JSONObject buildPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        return buildPackageInfoFor(context, context.getPackageName());
    }

    /**
     * Never returns null, even when context is null. If a put throws, the error is logged and the
     * object is returned holding only the fields added before the failure.
     */
    public static JSONObject buildAppInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            // Android's org.json put drops the key when the value is null, so a getter that
            // returns null leaves its field out instead of writing a JSON null.
            info.put(Base64DecryptUtils.decrypt(new byte[]{},27), Placeholder.getAndroidId(context));
            info.put(HexDecryptUtils.decrypt(new byte[]{},238), Placeholder.getOsVersion(context));
            info.put(Base64DecryptUtils.decrypt(new byte[]{},95), DeviceInfo.getSdkInt());
            info.put(HexDecryptUtils.decrypt(new byte[]{},58), DeviceInfo.getBrand());
            info.put(HexDecryptUtils.decrypt(new byte[]{},148), SystemInfo.getStorageInfo(context));
            info.put(Base64DecryptUtils.decrypt(new byte[]{},167), SystemInfo.getScreenInfo(context));
            info.put(HexDecryptUtils.decrypt(new byte[]{},139), SystemInfo.getNetworkInfo(context));
            info.put(Base64DecryptUtils.decrypt(new byte[]{},192), AppInfoSource.getSourceName());
            info.put(HexDecryptUtils.decrypt(new byte[]{},29), AppContext.getAppKey());
            // When enabled only the advertising id and connection type are sent, otherwise the detailed device fields
            if (HttpResponse.isEnabled()) {
                info.put(HexDecryptUtils.decrypt(new byte[]{},243), AdvertisingIdHelper.d().c());
                info.put(Base64DecryptUtils.decrypt(new byte[]{},245), NetworkUtils.getNetStateName(context));
            } else {
                info.put(HexDecryptUtils.decrypt(new byte[]{},115), DeviceInfo.getDisplayMetrics(context));
                info.put(Base64DecryptUtils.decrypt(new byte[]{},143), DeviceInfo.getTimeZone(context));
                info.put(HexDecryptUtils.decrypt(new byte[]{},72), Placeholder.getUserAgent());
                info.put(Base64DecryptUtils.decrypt(new byte[]{},141), DeviceInfo.getLocale(context));
                info.put(HexDecryptUtils.decrypt(new byte[]{},150), SystemInfo.getCarrierInfo());
                info.put(HexDecryptUtils.decrypt(new byte[]{},133), HttpResponse.getCarrier(context));
                info.put(Base64DecryptUtils.decrypt(new byte[]{},106), NetworkUtils.getOperatorCode(context));
                info.put(Base64DecryptUtils.decrypt(new byte[]{},215), HttpResponse.getSimState(context));
            }
            // Added after the branch, so this field is tried in both modes.
            info.put(Base64DecryptUtils.decrypt(new byte[]{},47), DeviceInfo.getExtraInfo());
        } catch (Exception e) {
            Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{},129), HexDecryptUtils.decrypt(new byte[]{},84), e);
        }
        return info;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either package name returns null before
     * any lookup is made.
     */
    public static JSONObject buildPackageInfoFor(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            // The phone info is added before the package name and details, so if a later put fails
            // it is the only field in the returned object.
            info.put(HexDecryptUtils.decrypt(new byte[]{},142), DeviceInfo.getPhoneInfo());
            info.put(HexDecryptUtils.decrypt(new byte[]{},188), packageName);
            info.put(Base64DecryptUtils.decrypt(new byte[]{},164), DeviceInfo.getPackageDetails(context, packageName));
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},48), HexDecryptUtils.decrypt(new byte[]{},12), e);
        }
        return info;
    }

    /**
     * Like buildAppInfo, this never returns null and can return a partly filled object after an
     * error is logged.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put(Base64DecryptUtils.decrypt(new byte[]{},188), DeviceInfo.getBuildInfo(context));
            info.put(HexDecryptUtils.decrypt(new byte[]{},124), DeviceInfo.getCpuInfo(context));
            // The memory value is cast to int before it is stored, so the JSON always holds an
            // integer.
            info.put(Base64DecryptUtils.decrypt(new byte[]{},134), (int) (DeviceInfo.getMemory(context)));
            info.put(Base64DecryptUtils.decrypt(new byte[]{},150), Build.MODEL);
            info.put(Base64DecryptUtils.decrypt(new byte[]{},200), Build.DEVICE);
            info.put(Base64DecryptUtils.decrypt(new byte[]{},176), DeviceInfo.getStorage(context));
            info.put(HexDecryptUtils.decrypt(new byte[]{},69), DeviceInfo.getBatteryLevel());
            info.put(Base64DecryptUtils.decrypt(new byte[]{},127), DeviceInfo.getRamSize());
            info.put(Base64DecryptUtils.decrypt(new byte[]{},203), Placeholder.getCountryCode());
            // Lowercasing with Locale.US gives the same result whatever the device locale is;
            // under a Turkish default locale, for example, "I" would not become "i".
            info.put(Base64DecryptUtils.decrypt(new byte[]{},174), Build.MANUFACTURER.toLowerCase(Locale.US));
            // The flag itself is stored, so the receiver can tell which optional fields to expect.
            info.put(Base64DecryptUtils.decrypt(new byte[]{},219), HttpResponse.isEnabled());
            // Both key and value are fixed strings, so this entry is the same on every device.
            info.put(HexDecryptUtils.decrypt(new byte[]{},146), Base64DecryptUtils.decrypt(new byte[]{},98));
            // isEnabled is read again here. When true, two extra fields are added after the fixed
            // set.
            if (HttpResponse.isEnabled()) {
                info.put(Base64DecryptUtils.decrypt(new byte[]{},43), DeviceInfo.getFeatures());
                info.put(Base64DecryptUtils.decrypt(new byte[]{},114), DeviceInfo.getDeviceExtra());
            }
        } catch (Exception e) {
            Logger3.logError(HexDecryptUtils.decrypt(new byte[]{},175), HexDecryptUtils.decrypt(new byte[]{},142), e);
        }
        return info;
    }

}
