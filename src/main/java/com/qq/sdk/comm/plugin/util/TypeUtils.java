/*
 * Turns a settings key into a small type number. parseAndCache reads an int setting that defaults
 * to 0. A value below 10000 is used as it is; a larger value becomes a key for
 * ConfigManager.lookup, which defaults to 0. cachedValue is overwritten on every call and never
 * read back, so it only holds the last result. The predicates and getTypeName build on that
 * number.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class TypeUtils {

    public static Map<Integer, String> typeNames;
    public static Integer cachedValue;

    public static boolean isTypeFour(String netParam) {
        return parseAndCache(netParam) == 4;
    }

    public static int parseAndCache(String netParam) {
        // 解析配置里的
        cachedValue = com.qq.e.comm.plugin.core.GlobalContext.getInstance().getSettings().getInt(netParam, 0);
        // Negative values are also below 10000 and are returned directly. For example, a setting
        // of 12345 leads to lookup("12345", 0).
        if (cachedValue < 10000) {
            return cachedValue;
        }

        cachedValue = ConfigManager.getInstance().lookup(String.valueOf(cachedValue), 0);
        return cachedValue;
    }

    /**
     * 0-1之间
     */
    public static boolean isFractional(double scale) {
        // Both bounds are excluded, so 0 and 1 return false.
        return scale > 0 && scale < 1;
    }

    public static boolean isZero(double num) {
        return num == 0;
    }

    public static String getTypeName(String netParam) {
        // Filled on first use with names for 2, 3 and 4. Any other number yields null from get.
        if (typeNames == null) {
            typeNames = new HashMap<>();
            typeNames.put(2, Base64DecryptUtils.decrypt(new byte[]{}, 144));
            typeNames.put(3, HexDecryptUtils.decrypt(new byte[]{27, 89}, 90));
            typeNames.put(4, HexDecryptUtils.decrypt(new byte[]{}, 129));
        }

        return typeNames.get(parseAndCache(netParam));
    }

    public static boolean isOtherType(String netParam) {
        int netParamValue = parseAndCache(netParam);
        // True for every value except 0 and 2, including 3, 4 and unlisted numbers.
        return netParamValue != 0 && netParamValue != 2;
    }
}
