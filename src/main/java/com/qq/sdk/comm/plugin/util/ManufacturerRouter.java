/*
 * Builds an intent that opens a formatted URL inside one of several configured app packages, with
 * the configuration chosen by the device manufacturer. loadConfig reads a JSON array from the SDK
 * config, or from a built-in Base64 string when that is empty, and stores the first entry whose
 * manufacturer list matches Build.MANUFACTURER in the shared config field. The flag checks call
 * loadConfig lazily while config is null. openThirdPartyApp goes through isFlagEnabled first, so
 * config is loaded before its packages are read.
 */
package com.qq.sdk.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;
import com.qq.e.comm.plugin.charset.DefaultCharset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManufacturerRouter {

    public static final String logTag;
    /**
     * Only loadConfig writes this, and only when a manufacturer matches, so it never goes back to
     * null; while no entry matches, every flag check parses the JSON again.
     */
    public static volatile RouteConfig config;

    /**
     * Needs config.flags to equal 8 exactly: with flags 12 this returns false even though
     * isFlagEnabled(8) is true.
     */
    public static boolean isFlag8() {
        return isFlagSet(8);
    }

    public static boolean isFlag4() {
        return isFlagSet(4);
    }

    // Returns the first intent for the configured packages that resolves to an activity, or null.
    public static Intent openThirdPartyApp(Context context, String target, long flag) {
        // Passing isFlagEnabled guarantees config is non-null below, because config is never reset
        // to null.
        if (!TextUtils.isEmpty(target) && isFlagEnabled(flag)) {
            final String[] packages = config.packages;
            final String urlTemplate = config.urlTemplate;
            Logger2.logFormat(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 169), new Object[]{packages, urlTemplate});
            if (packages != null) {
                for (String packageName : packages) {
                    if (!(TextUtils.isEmpty(packageName)) && !(TextUtils.isEmpty(urlTemplate))) {
                        // String.format puts target into the template; a template without a format
                        // specifier ignores target.
                        Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 20), Uri.parse(String.format(urlTemplate, target)));
                        intent.setPackage(packageName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Packages are tried in configured order, and the first one with a
                        // matching activity wins.
                        Intent resolveIntent = resolveIntent(context, intent);
                        if (resolveIntent != null) {
                            return resolveIntent;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static long getAllFlags() {
        return 15L;
    }

    public static Intent resolveIntent(Context context, Intent intent) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
        // category count as a match.
        if (context.getPackageManager().resolveActivity(intent, 65536) == null) {
            return null;
        }
        return intent;
    }

    public static boolean isFlagSet(long flag) {
        if (flag <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }
        // Exact comparison, not a bit test, unlike isFlagEnabled.
        if (config == null || config.flags != flag) {
            return false;
        }
        return true;
    }

    public static boolean isFlagEnabled(long flag) {
        if (flag <= 0) {
            return false;
        }
        if (config == null) {
            loadConfig();
        }
        // Bit test: with flags 12, flag 4 gives 4 & 12 = 4 and passes, while flag 1 gives 0 and
        // fails.
        if (config == null || (flag & config.flags) <= 0) {
            return false;
        }
        return true;
    }

    // Picks the first route entry whose manufacturer list contains this device's manufacturer.
    public static void loadConfig() {
        String json = GlobalContext.getInstance().getSdkConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 190));
        if (TextUtils.isEmpty(json)) {
            // The fallback is used only when the SDK config has no value for the key.
            byte[] decoded = Base64.decode(Base64DecryptUtils.decrypt(new byte[]{}, 50), 0);
            if (decoded != null) {
                json = new String(decoded, DefaultCharset.CHARSET);
            }
        }
        try {
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    RouteConfig routeConfig = new RouteConfig();
                    routeConfig.manufacturers = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 145));
                    String packageList = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 33));
                    if (packageList != null) {
                        routeConfig.packages = packageList.split(Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    }
                    // The second argument is the template used when the entry has no such key.
                    routeConfig.urlTemplate = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 44));
                    // A missing key yields 0, which makes every flag check fail for this device.
                    routeConfig.flags = item.optLong(HexDecryptUtils.decrypt(new byte[]{}, 214));
                    if (!TextUtils.isEmpty(routeConfig.manufacturers)) {
                        String[] names = routeConfig.manufacturers.split(HexDecryptUtils.decrypt(new byte[]{}, 225));
                        if (names.length > 0) {
                            for (String name : names) {
                                if (!TextUtils.isEmpty(name)) {
                                    if (name.equalsIgnoreCase(Build.MANUFACTURER)) {
                                        // The first matching entry wins, and later entries are
                                        // never examined.
                                        config = routeConfig;
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error leaves config as it was, so the next flag check tries again.
            Logger2.logError(logTag, e.getMessage());
        }
    }

    public static class RouteConfig {
        public String manufacturers;
        public String[] packages;
        public String urlTemplate;
        public long flags;

        public RouteConfig() {
        }
    }

    static {
        logTag = Base64DecryptUtils.decrypt(new byte[]{}, 4);
    }
}
