/*
 * Gathers device, screen, locale, package and identifier information for the rest of the SDK, and
 * can launch or install apps. Several values are cached in static volatile fields after the first
 * successful read. The MAC hash and the device id are also stored in a string store returned by
 * getClassListLoader, so later calls can read them from that store. Most lookups catch exceptions
 * and return null, an empty string, -1 or false instead of throwing. Many keys, service names and
 * format strings come from Base64DecryptUtils or HexDecryptUtils at the point of use.
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import adsdk.core.internal.common.base.util.AppContext;
import adsdk.core.internal.common.base.util.Logger3;
import app2.ads.sdk.internal.core.common.ClassListLoader;
import app2.ads.sdk.internal.core.common.StringUtils;
import app2.sdk.sdk.sdk.sdk.common.ParamParser;

/**
 * 设备工具类
 */
@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class Placeholder {

    // Cached MAC hash filled by getHashedMacAddress; while it is empty, each call reads the store
    // again and may recompute the hash.
    public static volatile String hashedMac;
    // Long screen edge in pixels; 0 means not yet computed, so a real result of 0 would be
    // recomputed on every call.
    public static volatile int maxScreenSize;
    // Lazily created store shared by getHashedMacAddress and getDeviceId; getClassListLoader
    // creates it under a class-level lock.
    public static volatile ClassListLoader prefsFile;
    // Short screen edge in pixels, cached the same way as maxScreenSize, with 0 meaning not
    // computed.
    public static volatile int minScreenSize;
    // Cached device id from getDeviceId; it stays empty when permission is missing or the lookup
    // fails.
    public static volatile String imei;


    // Cached user agent; getUserAgent treats an empty value as not fetched and tries again.
    public static String userAgent = "";


    /**
     * 判断当前操作是不是主线程
     *
     * @return true yes, false no
     */
    public static boolean isMainThread() {
        // Compares the calling thread's Looper with the main Looper; a thread that never prepared
        // a Looper gets null and therefore false.
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * 获取配置项
     *
     * @return 配置值
     */
    public static String getConfigString() {
        // Reads a property through AdEvent2.getProperty, using a decrypted key and an empty
        // default.
        String s = AdEvent2.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 210), "");
        return s;
    }

    public static String getStringSetting() {
        // Same lookup pattern as getConfigString, with a different decrypted key.
        String s = AdEvent2.getProperty(Base64DecryptUtils.decrypt(new byte[]{}, 233), "");
        return s;
    }

    public static String getSystemProperty() {
        // Same lookup pattern with another decrypted key and an empty default.
        String s = AdEvent2.getProperty(HexDecryptUtils.decrypt(new byte[]{}, 87), "");
        return s;
    }

    /**
     * 获取配置项
     */
    public static String getSettingValue() {
        // Unlike the other property getters, the default value passed here is itself a decrypted
        // string and is not empty.
        String s = AdEvent2.getProperty(
            Base64DecryptUtils.decrypt(new byte[]{}, 97),
            HexDecryptUtils.decrypt(new byte[]{}, 24));
        return s;
    }

    /**
     * 获取设备的屏幕宽度
     *
     * @param context 上下文环境
     * @return 屏幕宽度值
     */
    public static int getScreenWidth(Context context) {
        // Uses the resource display metrics, which follow the current orientation, so width and
        // height swap on rotation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕长边的像素值，结果会被缓存
     *
     * @param context 上下文环境
     * @return 屏幕长边像素值
     */
    public static int getMaxScreenSize(Context context) {
        // Computes only on the first call, or while the cached value is still 0.
        if (maxScreenSize == 0) {
            int len;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat and later, reads the real metrics of the default display from the
                // service cast to WindowManager, instead of the resource metrics used by
                // getScreenWidth.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(
                    HexDecryptUtils.decrypt(new byte[]{}, 224)))
                    .getDefaultDisplay().getRealMetrics(displayMetrics);
                // Taking the maximum gives a result that does not depend on orientation; for
                // example, 1080x2340 in either orientation gives 2340.
                len = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);

            } else {
                len = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            }
            maxScreenSize = len;
        }
        return maxScreenSize;
    }

    /**
     * 获取屏幕短边的像素值，结果会被缓存
     *
     * @param context 上下文环境
     * @return 屏幕短边像素值
     */
    public static int getMinScreenSize(Context context) {
        // Mirrors getMaxScreenSize but keeps the smaller edge; a 1080x2340 display gives 1080.
        if (minScreenSize == 0) {
            int len;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context.getSystemService(
                    Base64DecryptUtils.decrypt(new byte[]{}, 252)))
                    .getDefaultDisplay().getRealMetrics(displayMetrics);
                len = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);

            } else {
                len = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            }
            minScreenSize = len;
        }
        return minScreenSize;
    }

    public static float getDensity(Context context) {
        try {
            // On failure the error is logged and -1 is returned, so callers must not divide by the
            // result without checking it.
            return context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger3.logError(Base64DecryptUtils
                .decrypt(new byte[]{}, 114),
                HexDecryptUtils.decrypt(new byte[]{}, 75), e);
        }
        return -1;
    }

    /**
     * 获取设备的屏幕高度
     *
     * @param context 上下文环境
     * @return 屏幕高度值
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 检查app是否安装的方法 将检查的包名作为参数传进去
     *
     * @param context 上下文环境
     * @param pkgName 包名
     * @return true yes, false no
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        // A missing package or a lookup exception makes getPackageInfo return null, which is
        // reported as not installed.
        final PackageInfo packageInfo = getPackageInfo(context, pkgName, 0);
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * 启动app
     *
     * @param context 上下文环境
     * @param pkgName 包名
     * @return true yes, false no
     */
    public static boolean launchApp(Context context, String pkgName) {
        Intent intent;
        try {
            final PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null for a package with no launchable activity,
            // and that case falls through to false.
            intent = packageManager.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                // Any exception from startActivity is logged and also gives false; true means only
                // that the start request was issued.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Logger3.logError(Base64DecryptUtils
                .decrypt(new byte[]{}, 53),
                HexDecryptUtils.decrypt(new byte[]{}, 211), e);
        }
        return false;
    }

    /**
     * 获取国家码
     *
     * @return 国家码
     */
    public static String getCountryCode() {
        // A non-empty property value overrides any locale-based result.
        String countryCode = AdEvent2.getProperty(Base64DecryptUtils
            .decrypt(new byte[]{}, 126), "");
        try {
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
            // On Android N and later, the country is obtained by reflection in steps. A class is
            // loaded by name, and a static no-argument method on it returns a list object. A
            // no-argument method on that list must return an Integer count. When the count is
            // above 0, a method taking int 0 returns the first entry. A no-argument method on that
            // entry must return a String.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String decrypt =
                    Base64DecryptUtils.decrypt(new byte[]{}, 166);
                final Class<?> localeListCls = Class.forName(decrypt);
                final Object localLocaleList = localeListCls
                    .getMethod(
                        Base64DecryptUtils.decrypt(new byte[]{}, 78))
                    .invoke(null);
                final Class<?> localeCls = localLocaleList.getClass();
                final Object lengthResult = localeCls
                    .getMethod(
                        HexDecryptUtils.decrypt(new byte[]{}, 205))
                    .invoke(localLocaleList);
                // If the count is not an Integer, or the country is not a String, countryCode
                // stays empty and the Locale fallback below runs.
                if (lengthResult instanceof Integer) {
                    int length = (Integer) lengthResult;
                    if (length > 0) {
                        final Class<?> locClass = localLocaleList
                            .getClass();
                        final Object locListResult = locClass
                            .getMethod(
                                HexDecryptUtils.decrypt(new byte[]{}, 200),
                                int.class)
                            .invoke(localLocaleList, 0);
                        final Object countryResult = locListResult.getClass()
                            .getMethod(
                                Base64DecryptUtils.decrypt(new byte[]{}, 111))
                            .invoke(locListResult);

                        if (countryResult instanceof String) {
                            countryCode = (String) countryResult;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A reflection failure returns the current value at once, which may be empty, and
            // skips the Locale.getDefault fallback.
            return countryCode;
        }
        try {
            if (TextUtils.isEmpty(countryCode)) {
                // Used only when neither the property nor the reflection step gave a non-empty
                // code, for example below Android N.
                countryCode = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
            // 获取失败时返回当前值
        }
        return countryCode;
    }

    /**
     * 获取系统语言
     *
     * @return 系统语言
     */
    public static String getLanguage() {
        // A non-empty property value overrides the default Locale's language.
        String s = AdEvent2.getProperty(HexDecryptUtils
            .decrypt(new byte[]{}, 116), "");
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        s = Locale.getDefault().getLanguage();
        return s;
    }

    /**
     * 获取本地语言
     *
     * @return 默认 Locale 的字符串形式，无默认 Locale 时返回空串
     */
    public static String getLocaleString() {
        final Locale locale = Locale.getDefault();
        // Guards against a null default Locale and returns an empty string in that case.
        if (locale == null) {
            return "";
        }
        return locale.toString();
    }

    /**
     * 获取android操作系统版本
     *
     * @param context 上下文环境
     * @return 操作系统版本号
     */
    public static String getOsVersion(Context context) {
        // The context parameter is not used; the value comes from Build.VERSION.RELEASE.
        return Build.VERSION.RELEASE;
    }

    /**
     * DPI 是 Dots Per Inch 的简称，这是一个针对打印的衡量单位，即每英寸打印多少个点，
     * 即打印精度。一点对于打印来说是一个模糊的衡量标准。而在 Android
     * 中，点是一个精确的单位，即 pixel，也就是像素。 而密度无关像素(Density independent
     * pixel) 是一个即能保证视觉效果同时又能与实际像素匹配的单位，是达到适配的关键性单位。
     * 本方法将 px 转换为 dp。
     */
    public static int pxToDp(Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest integer for positive values; for
        // example, 301px at density 2.0 is 150.5, plus 0.5 is 151.0, giving 151.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction; for example, 10dp at density 2.75 is 27.5, plus
        // 0.5 is 28.0, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 安装apk文件
     *
     * @param context
     * @param fileName apk文件路径
     */
    public static void installApk(Context context, String fileName) {
        try {
            Logger3.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 138),
                Base64DecryptUtils.decrypt(new byte[]{}, 244));
            Intent intent = new Intent(
                    Base64DecryptUtils.decrypt(new byte[]{}, 196));
            // From Android N, the file is exposed through a FileProvider URI whose authority is
            // the package name plus a decrypted suffix. FLAG_GRANT_READ_URI_PERMISSION lets the
            // receiving activity read that URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    Uri uri =
                            FileProvider.getUriForFile(context,context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 90), new File(fileName));
                    intent.setDataAndType(uri,  HexDecryptUtils.decrypt(new byte[]{}, 112));
                }catch (Exception e){
                    Logger3.logError(Base64DecryptUtils.decrypt(new byte[]{99, 82, 57, 55, 67, 87, 89, 80,
                                    97, 122, 53, 75, 73, 48, 56, 56, 10}, 48),
                            Base64DecryptUtils.decrypt(new byte[]{}, 174), e);
                    // If the URI cannot be built, the method logs the error and returns without
                    // starting any activity.
                    return;
                }
            } else {
                // Before Android N, a plain file URI is passed directly and only
                // FLAG_ACTIVITY_NEW_TASK is set.
                intent.setDataAndType(Uri.fromFile(new File(fileName)),
                        Base64DecryptUtils.decrypt(new byte[]{}, 81));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Failures here, including a missing handler for the intent, are caught by the outer
            // block and logged as a warning.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger3.logWarn(Base64DecryptUtils
                .decrypt(new byte[]{}, 248),
                Base64DecryptUtils.decrypt(new byte[]{}, 251), e);
        }
    }

    /**
     * 检测广告环境的入口
     */
    public static String checkAdEnvironment() {
        Logger3.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 184), new Object[0]);
        Logger3.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 148), new Object[0]);
        // Returns one decrypted result only when both properties read as null, and the other
        // result when either property is present.
        if (AdEvent2.readProperty(
            HexDecryptUtils.decrypt(new byte[]{}, 1)) == null
            && AdEvent2.readProperty(
            HexDecryptUtils.decrypt(new byte[]{}, 241)) == null) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 69);
        }
        return Base64DecryptUtils.decrypt(new byte[]{}, 177);
    }

    /**
     * 获取 Application 的 Context 为了统一，对于 ApplicationContext 去获取的情况也返回
     * ApplicationContext
     */
    public static Context getAppContext(Context context) {
        // Falls back to the given context, which may be null, when no application context is
        // available.
        return (context != null) && (context.getApplicationContext() != null) ? context
            .getApplicationContext() : context;
    }

    /**
     * 检查包名为 pkgName 的 app 是否安装
     *
     * @param context
     * @param pkgName
     * @return 如果安装，返回大于等于 0 的 app 的版本号(versionCode)。
     *  <p>
     *  如果未安装，返回 -1。如果 app 被系统禁用，返回 -2.
     */
    public static int getVersionCode(Context context, String pkgName) {
        // Return codes follow the documented order: -1 when the package is missing or the lookup
        // failed, -2 when the application is disabled, otherwise the integer versionCode.
        final PackageInfo packageInfo = getPackageInfo(context, pkgName, 0);
        if (packageInfo == null) {
            return -1;
        }
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    /**
     * 获取已安装 APK 的 versionName
     *
     * @param context 上下文环境
     * @param pkgName 包名
     * @return 返回当前安装的 APK 的 versionName
     */
    public static String getVersionName(Context context, String pkgName) {
        final PackageInfo packageInfo = getPackageInfo(context, pkgName, 0);
        if (packageInfo != null) {
            // Returns the versionName as stored in PackageInfo, which can itself be null even when
            // the package exists.
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * 获取指定包名的 PackageInfo，获取失败时返回 null
     *
     * @param context
     * @param pkgName
     * @param flags
     */
    public static PackageInfo getPackageInfo(Context context, String pkgName,
                                             int flags) {
        try {
            // Any exception, including NameNotFoundException for a package that is not installed,
            // is turned into null.
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, flags);
            return pi;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getOwnVersionCode(Context context) {
        // Applies the -1 and -2 conventions of getVersionCode to this app's own package.
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * 获取APP version
     *
     * @param context 上下文环境
     * @return APP的version值
     */
    public static String getAppVersionName(final Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 判断当前应用是否具有读取设备标识所需的权限。
     *
     * @param context 上下文环境
     * @return true: 有权限 false: 无权限
     */
    public static boolean hasPhonePermission(Context context) {
        // Above Android P this always reports no permission, so getDeviceId never queries
        // TelephonyManager on those versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false;
        }

        // On exactly Android P, a matching system property switches the check to a different
        // decrypted permission. Otherwise the common check below is used.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            final String prop = AdEvent2
                .readProperty(HexDecryptUtils
                    .decrypt(new byte[]{}, 128));
            if (Base64DecryptUtils.decrypt(new byte[]{}, 222)
                .equals(prop)) {
                // checkPermission is called with this process's own pid and uid, so the result
                // applies to the calling app.
                return context.checkPermission(
                    HexDecryptUtils.decrypt(new byte[]{}, 126),
                    android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
            }
        }
        return context.checkPermission(Base64DecryptUtils
                .decrypt(new byte[]{}, 94),
            android.os.Process.myPid(), android.os.Process.myUid())
            == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 从网络接口读取网卡的 MAC 地址
     *
     * @return MAC 地址，获取失败时返回 null
     */
    public static String getMacAddress() {
        try {
            // Only an interface whose name equals the decrypted name is used. The first such
            // interface with a non-empty hardware address is returned.
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            if (all == null) {
                return null;
            }
            final String interfaceName = Base64DecryptUtils
                .decrypt(new byte[]{}, 169);
            while (all.hasMoreElements()) {
                final NetworkInterface networkInterface = all.nextElement();
                if (networkInterface == null || !TextUtils.equals(
                    interfaceName,
                    networkInterface
                        .getName())) {
                    continue;
                }
                final byte[] macBytes = networkInterface.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0) {
                    continue;
                }
                final StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte is appended using a decrypted format string; the final character
                    // is then removed as a trailing separator.
                    res1.append(String.format(
                        Base64DecryptUtils.decrypt(new byte[]{}, 211),
                        b));
                }

                // 去掉末尾多余的分隔符
                final int len = res1.length();
                if (len > 0) {
                    res1.deleteCharAt(len - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String getWifiMacAddress(Context context) {
        String mac = null;
        try {
            // Below Android M, the MAC comes from the Wi-Fi connection info of the service cast to
            // WifiManager. From Android M on, it is read from the network interfaces instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiMgr =
                    (WifiManager) context.getSystemService(HexDecryptUtils
                        .decrypt(new byte[]{}, 107));
                mac = wifiMgr.getConnectionInfo().getMacAddress();
            } else {
                mac = getMacAddress();
            }
        } catch (Exception e) {
            // 获取失败时返回 null
        }

        return mac;
    }

    public static String getHashedMacAddress(Context context) {
        // Lookup order is the in-memory field, then the string store, then an MD5 hash of the
        // Wi-Fi MAC, which is written back to the store. If no MAC is found, nothing is stored and
        // the result stays empty or null.
        if (TextUtils.isEmpty(hashedMac)) {
            hashedMac = getClassListLoader().getString(Base64DecryptUtils
                .decrypt(new byte[]{}, 215), null);
            if (TextUtils.isEmpty(hashedMac)) {
                final String wifiMacAddress = getWifiMacAddress(context);
                if (!TextUtils.isEmpty(wifiMacAddress)) {
                    hashedMac = ParamParser.md5Hex(
                        wifiMacAddress);
                    ClassListLoader instance = getClassListLoader();
                    instance.putString(HexDecryptUtils
                        .decrypt(new byte[]{}, 176), hashedMac);
                }
            }
        }
        // Logs the resulting value at debug level on every call, including cache hits.
        Logger3.logDebug(HexDecryptUtils
            .decrypt(new byte[]{}, 110), Base64DecryptUtils
            .decrypt(new byte[]{}, 104) + hashedMac);
        return hashedMac;
    }

    public static String getAndroidId(Context context) {
        try {
            // Reads a Settings.Secure value under a decrypted key and returns its MD5 hex; any
            // exception gives an empty string.
            final String pId = Settings.Secure.getString(context
                .getContentResolver(), Base64DecryptUtils
                .decrypt(new byte[]{}, 230));
            return ParamParser.md5Hex(pId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取设备的ImeiId
     *
     * @param context 上下文环境
     * @return ImeiId值
     */
    public static String getDeviceId(Context context) {
        // Lookup order is the in-memory field, then the string store, then TelephonyManager. A
        // value is written to the store only when it is non-empty.
        if (TextUtils.isEmpty(imei)) {
            ClassListLoader preference = getClassListLoader();
            imei = preference.getString(Base64DecryptUtils
                .decrypt(new byte[]{}, 200), null);
            if (TextUtils.isEmpty(imei)) {
                try {
                    // Returns null without touching the cache when the context is null or
                    // hasPhonePermission is false. Since that check is false above Android P,
                    // devices on those versions that have no stored value always get null here.
                    if (context == null || !hasPhonePermission(context)) {
                        return null;
                    }
                    final TelephonyManager tm =
                        (TelephonyManager)
                            context.getSystemService(HexDecryptUtils
                                .decrypt(new byte[]{}, 230));
                    if (tm != null) {
                        imei = tm.getDeviceId();
                    }
                    if (!TextUtils.isEmpty(imei)) {
                        preference.putString(HexDecryptUtils
                            .decrypt(new byte[]{}, 45), imei);
                    }
                } catch (Exception e) {
                    // 获取失败时返回当前缓存值
                }
            }
        }
        return imei;
    }

    /**
     * 获取经过处理的设备ImeiId
     *
     * @param context 上下文环境
     * @return 处理后的值，无ImeiId时返回 null
     */
    public static String getHashedDeviceId(Context context) {
        // Hashes only a non-empty id, so a missing id gives null rather than the hash of an empty
        // string.
        final String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return ParamParser.md5Hex(deviceId);
        }
        return null;
    }

    /**
     * 判断当前应用进程是否处于后台。
     *
     * @param context 上下文环境
     * @return true: 进程重要性为后台
     */
    public static boolean isInBackground(Application context) {
        final ActivityManager am = (ActivityManager)
            context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        if (am == null) {
            return false;
        }
        final List<ActivityManager.RunningAppProcessInfo> processes = am
            .getRunningAppProcesses();
        // A null or empty process list is treated as not in the background.
        if (processes == null || processes.size() <= 0) {
            return false;
        }
        for (final ActivityManager.RunningAppProcessInfo info : processes) {
            if (info == null) {
                continue;
            }
            final String provider = info.processName;
            // Only a process whose name equals the package name and whose importance is exactly
            // IMPORTANCE_BACKGROUND counts. Any other importance value returns false.
            if (!TextUtils.isEmpty(provider) && TextUtils
                .equals(provider, context.getPackageName())
                && info.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                return true;
            }
        }
        return false;
    }

    public static ClassListLoader getClassListLoader() {
        // Double-checked locking on the volatile field ensures that concurrent first calls
        // construct only one store.
        if (prefsFile == null) {
            synchronized (Placeholder.class) {
                if (prefsFile == null) {
                    prefsFile = new ClassListLoader(Base64DecryptUtils
                        .decrypt(new byte[]{}, 193));
                }
            }
        }
        return prefsFile;
    }

    public static String getUserAgent() {
        // Returns the cached value once it is non-empty; failed attempts leave it empty, so the
        // fetch is retried on the next call.
        if (StringUtils.isNotEmpty(userAgent)) {
            return userAgent;
        }
        // Prepares a Looper on a thread that has none before WebSettings or WebView is used. The
        // Looper stays attached to that thread afterwards.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            // From Android JELLY_BEAN_MR1, WebSettings.getDefaultUserAgent is used. Older versions
            // create a WebView and read its settings instead. Both paths use
            // AppContext.getContext(), not a caller-supplied context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent
                    (AppContext.getContext());
            } else {
                WebView webView = new WebView(AppContext.getContext());
                WebSettings webSetting = webView.getSettings();
                userAgent = webSetting.getUserAgentString();
            }
        } catch (Exception e) {
            // 获取失败时返回当前缓存值
        }

        return userAgent;
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        // Masks uiMode with 0x30 (the night-mode bits) and compares the result with 0x20 (night
        // mode on). Undefined and not-night both give false.
        return (context.getApplicationContext().getResources()
            .getConfiguration().uiMode & 0x30) == 0x20;
    }

    public static String getBuildIncremental() {
        // An empty incremental build string is replaced by a decrypted fallback, so callers never
        // receive an empty value.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL)
            ? HexDecryptUtils.decrypt(new byte[]{}, 58) :
            Build.VERSION.INCREMENTAL;
    }

}
