/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get. A null or
 * empty answer and any reflection failure are all treated as unset (null).
 */
package app2.Placeholder.Placeholder.Placeholder.Placeholder.util.Placeholder;

import java.lang.reflect.Method;

/** Reads the system properties (android.os.SystemProperties, reached by reflection); an unset one is null. */
public final class AdEvent2 {
    public static String readProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProperty(String key, String def) {
        String value = readProperty(key);
        // Falls back to def in those same cases; for example, an unset key with def "0" returns
        // "0".
        return value == null ? def : value;
    }
}
