/*
 * Reads one device string and one secure-settings integer, both gated by a flag that is found by
 * reflection. The string and the flag are cached in plain static fields with no locking.
 * getDeviceValue and getSecureSettingInt call isFlagEnabled first, and when it is false they
 * return "" and -1 without any lookup. invokeStringMethod loads a class by reflection and calls a
 * static method taking one String on it, falling back to its second argument.
 */
package com.qq.sdk.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.lang.reflect.Method;

public class DeviceInfoReader {
    public static String cachedDeviceValue;
    public static Boolean cachedFlag;

    public static String getDeviceValue() {
        String result;
        // Null means not computed yet; once set, even to "", the value is never recomputed.
        if (cachedDeviceValue == null) {
            if (isFlagEnabled()) {
                String className = com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 130);
                String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 130);
                // Despite the local names, the first decoded string is the argument passed to the
                // reflected method and the second is only the fallback returned if that call fails
                // or is skipped.
                result = invokeStringMethod(className, methodName);
                cachedDeviceValue = result;
            } else {
                result = "";
                cachedDeviceValue = "";
            }
        } else {
            result = cachedDeviceValue;
        }
        return result;
    }

    // Calls a static String method by reflection; returns the second argument if that fails.
    public static String invokeStringMethod(String str, String str2) {
        // A null or empty argument skips reflection and returns the fallback unchanged.
        if (!TextUtils.isEmpty(str)) {
            try {
                Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 120));
                // The class object is passed as receiver, which invoke ignores for a static
                // method.
                str2 = (String) cls.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 214), new Class[]{String.class}).invoke(cls, new Object[]{str});
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 21) + str2, new Object[0]);
            } catch (Throwable th) {
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                sb.append(th.getMessage());
                Logger2.log(sb.toString());
            }
        }
        return str2;
    }

    public static boolean isFlagEnabled() {
        // Computed once; an exception caches false for the rest of the process.
        if (cachedFlag == null) {
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 170);
            try {
                Class cls = Class.forName(className);
                className = Base64DecryptUtils.decrypt(new byte[]{}, 88);
                Method method = cls.getMethod(className, new Class[]{});
                method.setAccessible(true);
                className = Base64DecryptUtils.decrypt(new byte[]{}, 85);
                // Calling equals on the decoded string means a null result from the method yields
                // false rather than an exception.
                cachedFlag = Boolean.valueOf(className.equals(method.invoke(cls, new Object[0])));
            } catch (Exception unused) {
                cachedFlag = Boolean.valueOf(false);
            }
        }
        return cachedFlag.booleanValue();
    }

    public static int getSecureSettingInt() {
        // -1 is returned both when the flag is off and when the setting is absent, since it is
        // getInt's default.
        return isFlagEnabled() ? Settings.Secure.getInt(GlobalContext.getInstance().getContext().getContentResolver(), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 196), -1) : -1;
    }
}
