/*
 * Finds which apps from a configured list of id and package pairs are installed, and returns their
 * ids joined together, caching the result against the raw config string. getInstalledAppIds splits
 * the config into entries, parseAppEntries maps each numeric id to its package name, and
 * joinInstalledIds keeps the ids whose package is installed. Any failure along the way yields an
 * empty string.
 */
package com.qq.sdk.comm.plugin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.helper.ApkInstallHelper;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsCache {
    /**
     * Returned as-is while the config string still equals cachedKey.
     */
    public static volatile String cachedResult = null;
    public static volatile String cachedKey = null;

    public static String getInstalledAppIds() {
        try {
            Context context = GlobalContext.getInstance().getContext();
            String configuredPackagesRaw = GlobalContext.getInstance().getConfig()
                    .getString(HexDecryptUtils.decrypt(new byte[]{}, 81));

            if (TextUtils.isEmpty(configuredPackagesRaw)) return "";

            // The cache hit needs exact string equality; any change to the config recomputes.
            if (cachedKey != null && cachedKey.equals(configuredPackagesRaw)) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 129), new Object[0]);
                return cachedResult;
            }

            // A null context returns "" without caching, so the next call tries again.
            if (context == null || TextUtils.isEmpty(configuredPackagesRaw)) return "";

            String[] appEntries = configuredPackagesRaw.split(HexDecryptUtils.decrypt(new byte[]{}, 26));
            Map<Integer, String> appMap = parseAppEntries(appEntries);
            String result = joinInstalledIds(context, appMap);

            cachedResult = result;
            cachedKey = configuredPackagesRaw;

            return result;
        } catch (Throwable t) {
            return "";
        }
    }

    public static String joinInstalledIds(Context context, Map<Integer, String> appMap) {
        StringBuilder sb = new StringBuilder();
        // Ids come out in HashMap iteration order, not in config order.
        for (Map.Entry<Integer, String> entry : appMap.entrySet()) {
            if (ApkInstallHelper.isInstalled(context, entry.getValue())) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 13));
                sb.append(entry.getKey());
            }
        }
        // substring(1) drops the first character, the leading separator; with no installed apps
        // the builder is empty and "" is returned.
        return sb.length() > 1 ? sb.substring(1) : "";
    }

    @SuppressLint({"UseSparseArrays"})
    public static Map<Integer, String> parseAppEntries(String[] entries) {
        Map<Integer, String> map = new HashMap<>();
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] parts = entry.split(HexDecryptUtils.decrypt(new byte[]{}, 147));
                // Entries that don't split into exactly two parts are skipped, a non-numeric id
                // makes parseInt throw and drops the entry, and a duplicate id keeps the later
                // package.
                if (parts.length == 2) {
                    try {
                        map.put(Integer.parseInt(parts[0]), parts[1]);
                    } catch (Throwable t) {
                        // Skip invalid
                    }
                }
            }
        }
        return map;
    }
}
