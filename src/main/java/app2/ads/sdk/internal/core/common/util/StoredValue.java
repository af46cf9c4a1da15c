/*
 * Static accessor for one string kept through a shared ClassListLoader. get passes an empty-string
 * default to getString.
 */
package app2.ads.sdk.internal.core.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app2.ads.sdk.internal.core.common.ClassListLoader;

public class StoredValue {
    /**
     * One loader instance is shared by every call to get and set.
     */
    public static ClassListLoader loader = new ClassListLoader(Base64DecryptUtils.decrypt(new byte[0],  235));

    public static String get() {
        return loader.getString(HexDecryptUtils.decrypt(new byte[0],  236), "");
    }

    public static void set(String str) {
        loader.putString(Base64DecryptUtils.decrypt(new byte[0],  222), str);
    }
}
