/*
 * Loads a class by reflection once, in the static initializer, keeps one instance in a and one of
 * its methods in c, and lets callers invoke that method with a Context to get a String. The other
 * three getMethod calls only check that those methods exist; their results are discarded. If any
 * reflective step throws, the exception is logged and every field not yet assigned stays null, and
 * the a methods then return null instead of throwing.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class d_2 {
    public static Class<?> b;
    public static Object a;
    public static Method c;

    // load the class by reflection, create an instance and look up its methods
    static {
        String className = Base64DecryptUtils.decrypt(new byte[]{}, 130);
        try {
            b = Class.forName(className);
            // Needs an accessible no-argument constructor; any failure here leaves a, and
            // therefore every later lookup, null.
            a = b.newInstance();
            String probeMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 49);
            b.getMethod(probeMethodName, Context.class);
            String valueMethodName = HexDecryptUtils.decrypt(new byte[]{}, 34);
            // Assigned between the probes: if the first probe throws, c stays null and a(Context)
            // returns null, while a failure in a later probe leaves c usable.
            c = b.getMethod(valueMethodName, Context.class);
            String secondProbeMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 146);
            b.getMethod(secondProbeMethodName, Context.class);
            String thirdProbeMethodName = HexDecryptUtils.decrypt(new byte[]{}, 202);
            b.getMethod(thirdProbeMethodName, Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 89), e);
        }
    }

    public static String a(Context context) {
        return a(context, c);
    }

    public static String a(Context context, Method method) {
        // Also covers a static initializer that failed part-way, since the fields it never reached
        // are still null.
        if (a == null || method == null) {
            return null;
        }

        try {
            Object invoke = method.invoke(a, context);
            if (invoke != null) {
                // A non-String result throws ClassCastException, which the catch below turns into
                // a logged null.
                return (String) invoke;
            }
            return null;
        } catch (Exception e) {
            MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 78), e);
            return null;
        }
    }
}
