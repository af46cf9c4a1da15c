/*
 * Collects device and app identifiers into public static fields that other code reads once init
 * has run. init hands an OAID fetch to an executor while oaid is empty, reads the device id and
 * network type, then derives a hash, an encoded form, an MD5 and a SHA-1 from a persisted random
 * UUID. It finishes by recording whether a fixed package is a system app and the caller's version
 * code. Persistent ids come from getOrCreateUuid, which reads a SharedPreferences entry and
 * creates and stores a random UUID on first use. Every method first asks PatchProxy.a and, when it
 * reports a result, returns that result instead of running its body.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceIdUtils;
import com.xiaomi.gamecenter.sdk.utils.HashUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Passed to every PatchProxy.a call in this class, each with its own method index from 17 to
     * 34.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for getChannelId; it is filled on the first call and reused while it stays non-empty.
     */
    private static String channelId;
    /**
     * init queues OaidFetchTask only while this is empty, so once a value is set later init calls
     * skip the fetch.
     */
    public static String oaid;
    public static String secretKey = HexDecryptUtils.decrypt(new byte[]{}, 31);
    public static String deviceId;
    /**
     * The UUID-derived fields start as empty strings, so readers see "" rather than null if init
     * was never called or failed before setting them.
     */
    public static String uuid = "";
    public static String encodedUuid = "";
    public static String encodedUuidAlias = "";
    public static String uuidMd5 = "";
    public static String installId = "";
    public static String uuidSecret = "";
    public static String hashId;
    public static String hostPackage = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    /**
     * Stays 0 until init runs, and is also 0 when the caller's own package cannot be found.
     */
    public static int versionCode = 0;
    public static String networkType = "";
    public static boolean systemApp;

    public static void init(Context context) {
        // The whole body is skipped when PatchProxy handles the call.
        if (!PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).a) {
            if (TextUtils.isEmpty(oaid)) {
                // The fetch is given to the shared executor rather than run here, so oaid may
                // still be empty when init returns.
                AppExecutors.getInstance().getExecutor().execute(new OaidFetchTask(context));
            }
            deviceId = DeviceIdUtils.getDeviceId();
            networkType = getNetworkType(context);
            // Any Throwable in this block is swallowed. Fields set before the failure keep their
            // new values and the rest keep their old ones; for example, if sha1 throws, uuidMd5 is
            // updated but uuidSecret and installId are not.
            try {
                uuid = getUuid(context);
                // Derived fields are only computed from a non-empty uuid, so the fields stay ""
                // when getUuid yields nothing.
                if (!TextUtils.isEmpty(uuid)) {
                    hashId = buildHash(uuid);
                    String encrypt = encrypt(uuid);
                    encodedUuid = encrypt;
                    // Both fields receive the same encoded value.
                    encodedUuidAlias = encrypt;
                    uuidMd5 = md5(uuid);
                    uuidSecret = sha1(uuid);
                    // installId is a second persisted UUID, read through getOrCreateUuid under the
                    // key that getInstallId passes.
                    installId = getInstallId(context);
                }
            } catch (Throwable t) {
            }
            // These two run outside the try block, so they are still set when the UUID work fails.
            systemApp = isSystemApp(context);
            versionCode = getVersionCode(context, context.getPackageName());
        }
    }

    /**
     * Returns 0 when the package is not installed. Flag 64 is PackageManager.GET_SIGNATURES.
     */
    public static int getVersionCode(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 64);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            // From API 28 the long version code is cast to int, which keeps only its low 32 bits.
            // For example, major 1 and minor 5 give (1 << 32) | 5, which becomes 5.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) packageInfo.getLongVersionCode() : packageInfo.versionCode;
        }
        return 0;
    }

    /**
     * Returns null on any exception, not only when the package is not found.
     */
    public static PackageInfo getPackageInfo(Context context, String str, int i) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str, new Integer(i)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (result.a) {
            return (PackageInfo) result.b;
        }
        try {
            return context.getPackageManager().getPackageInfo(str, i);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the version code of the fixed hostPackage and yields 0 if that package is absent.
     */
    public static int getHostVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        return result.a ? ((Integer) result.b).intValue() : getVersionCode(context, hostPackage);
    }

    /**
     * Returns a fixed decoded string; context is ignored.
     */
    private static String getKeyName(Context context) {
        return HexDecryptUtils.decrypt(new byte[]{}, 48);
    }

    public static String md5(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : MD5.hash(str);
    }

    public static String sha1(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : HashUtils.hash(str);
    }

    private static String encrypt(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : SocketTouch.encode(str);
    }

    /**
     * Encodes the input when it is non-empty and keeps the raw input if encoding throws. It then
     * appends a decoded separator and an encoded suffix when that suffix is non-empty, and returns
     * the MD5 of the result's bytes in a decoded charset. It returns null if that charset is
     * unsupported.
     */
    public static String buildHash(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            if (!TextUtils.isEmpty(str)) {
                str = SocketTouch.encode(str);
            }
        } catch (Exception e) {
        }
        String suffix = SocketTouch.encode("");
        if (!TextUtils.isEmpty(str)) {
            stringBuffer.append(str);
        }
        if (!TextUtils.isEmpty(suffix)) {
            stringBuffer.append(HexDecryptUtils.decrypt(new byte[]{}, 162));
            stringBuffer.append(suffix);
        }
        try {
            return MD5.hashBytes(stringBuffer.toString().getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 69)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the package is missing. getOwnVersionName returns "" in the same case.
     */
    public static String getVersionName(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        PackageInfo packageInfo = getPackageInfo(context, str, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        return result.a ? (String) result.b : getVersionName(context, context.getPackageName());
    }

    private static String getOwnVersionName(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Reads the int versionCode field directly, with no API 28 branch, unlike getVersionCode.
     */
    private static int getOwnVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Checks a fixed package, not the caller's. Returns false when that package is not installed.
     */
    public static boolean isSystemApp(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        try {
            // flag 1 is ApplicationInfo.FLAG_SYSTEM
            return (context.getPackageManager().getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 41), 0).applicationInfo.flags & 1) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getInstallId(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        return result.a ? (String) result.b : getOrCreateUuid(context, HexDecryptUtils.decrypt(new byte[]{}, 96));
    }

    private static String getUuid(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        return result.a ? (String) result.b : getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 176));
    }

    /**
     * Returns the stored value for key str when it is non-empty. Otherwise it creates a random
     * UUID, stores it and returns it, so later calls with the same key get the same value.
     */
    private static String getOrCreateUuid(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 109), Context.MODE_PRIVATE);
        String string = sharedPreferences.getString(str, null);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        String valueOf = String.valueOf(UUID.randomUUID());
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(str, valueOf);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read in the same process sees the new value right away.
        edit.apply();
        return valueOf;
    }

    /**
     * Looks up the channel in three places: the cached field, then ChannelPreference, then
     * ChannelUtil. The value read from ChannelUtil is stored even when it is empty. The decoded
     * fallback is only cached in memory and never stored, so a new process tries ChannelUtil
     * again.
     */
    public static String getChannelId(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = ChannelPreference.getString(context, Base64DecryptUtils.decrypt(new byte[]{}, 13));
            if (TextUtils.isEmpty(channelId)) {
                String readChannelId = ChannelUtil.readChannelId(context);
                ChannelPreference.putString(context, HexDecryptUtils.decrypt(new byte[]{}, 18), readChannelId);
                channelId = readChannelId;
                if (TextUtils.isEmpty(readChannelId)) {
                    channelId = HexDecryptUtils.decrypt(new byte[]{}, 38);
                }
            }
        }
        return channelId;
    }

    /**
     * Returns "" when no active network is connected, and also for connected types other than 1
     * (TYPE_WIFI) and 0 (TYPE_MOBILE).
     */
    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 141))).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == 1) {
                return Base64DecryptUtils.decrypt(new byte[]{}, 193);
            }
            if (activeNetworkInfo.getType() == 0) {
                String subtypeName = activeNetworkInfo.getSubtypeName();
                // Logs the subtype name at error level on every mobile lookup.
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 251) + subtypeName);
                // The cases are TelephonyManager NETWORK_TYPE values. GPRS, EDGE, CDMA, 1xRTT and
                // iDEN share one label. UMTS, the EVDO revisions, HSDPA, HSUPA, HSPA, eHRPD and
                // HSPA+ share a second label. LTE (13) has a third.
                switch (activeNetworkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return Base64DecryptUtils.decrypt(new byte[]{}, 146);
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return HexDecryptUtils.decrypt(new byte[]{}, 230);
                    case 13:
                        return HexDecryptUtils.decrypt(new byte[]{}, 151);
                    default:
                        // Unknown subtypes whose name matches one of three decoded names, ignoring
                        // case, get a fourth label; any other name is returned as is.
                        if (subtypeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 193)) || subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 125)) || subtypeName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 96))) {
                            return HexDecryptUtils.decrypt(new byte[]{}, 65);
                        }
                        return subtypeName;
                }
            }
        }
        return "";
    }

    /**
     * The private constructor prevents instances, since only the static members are used.
     */
    private DeviceInfo() {
    }
}
