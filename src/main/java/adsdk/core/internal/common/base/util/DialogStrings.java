/*
 * Looks up Android resource ids by name in the host package. Each getResIdN method fixes the
 * resource type from a decoded string and passes it to getResourceId, which needs AppContext to be
 * initialised. getIntArray instead finds an int array field by reflection in a class named from
 * the package name.
 */
package adsdk.core.internal.common.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;

public class DialogStrings {
    public static int getResId1(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 176), name);
    }

    public static int getResId2(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 18), name);
    }

    public static int getResId3(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 206), name);
    }

    public static int getResId4(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 80), name);
    }

    public static int getResId5(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 87), name);
    }

    public static int getResId6(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 173), name);
    }

    public static int getResId7(String name) {
        return getResourceId(Base64DecryptUtils.decrypt(new byte[]{}, 255), name);
    }

    public static int getResourceId(String type, String name) {
        Context context = AppContext.getContext();
        // getIdentifier returns 0 when no resource of that type and name exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId8(String name) {
        return getResourceId(HexDecryptUtils.decrypt(new byte[]{}, 50), name);
    }

    // Reads a public int[] field by name from a class of the host package via reflection.
    public static int[] getIntArray(Context context, String fieldName) {
        try {
            // The class name is the package name followed by a decoded suffix.
            Class<?> cls = Class.forName(context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 217));
            Field[] fields = cls.getFields();
            for (Field field : fields) {
                if (TextUtils.equals(field.getName(), fieldName)) {
                    // Passing null reads the field as a static field; the first field with a
                    // matching name wins.
                    return (int[]) field.get(null);
                }
            }
        } catch (Throwable ignored) {
        }
        // Any failure, such as a missing class, a non-static field or a value that is not an
        // int[], is swallowed and gives this empty array, so callers cannot tell "not found" from
        // an error.
        return new int[]{};
    }
}
