/*
 * Static facade over one MMKV instance opened by the id in mmkvId, with typed get, put, remove,
 * contains and clear calls that each fetch it through getMMKV. init must run first. It initializes
 * MMKV when no root directory is set and migrates older values, both once per process. It then
 * calls AppInfoSource.instance().init() and marks the store initialized.
 */
package app.cache.store.clock.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class PreferenceStore2 {
    /**
     * Built once at class load by passing the byte array and seed through decodeId.
     */
    private static final String mmkvId = new String(decodeId(new byte[]{}, Integer.valueOf(29)));
    /**
     * Guards only MMKV setup and migration; AppInfoSource is initialized on every init call.
     */
    private static boolean initialized = false;

    private PreferenceStore2() {
    }

    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when MMKV already reports a root directory, reusing setup done
            // elsewhere.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacy(context);
        }
        AppInfoSource.instance().init();
        initialized = true;
    }

    // One-time move of older stored values into this store.
    private static void migrateLegacy(Context context) {
        // Runs only while the int key reads 0 and the boolean key reads false in this store.
        if (getInt(HexDecryptUtils.decrypt(new byte[]{}, 33), 0) == 0 && !getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 202), false)) {
            // When the default MMKV instance holds 0 under the given key, a single int is copied
            // from it into this store. Otherwise every entry of the named SharedPreferences file
            // is imported.
            if (MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 232), 0) == 0) {
                putInt(HexDecryptUtils.decrypt(new byte[]{}, 56), MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 171), 0));
            } else {
                getMMKV().importFromSharedPreferences(context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 133), Context.MODE_PRIVATE));
            }
            // A boolean is set to true after either branch.
            putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 90), true);
        }
    }

    // Undoes the chained XOR encoding of the id bytes.
    private static byte[] decodeId(byte[] bArr, Integer num) {
        if (bArr.length == 0) {
            return bArr;
        }
        // Walks backward, XOR-ing each byte with its predecessor before that predecessor changes,
        // then XORs the first byte with num, all in place. For example [1,3] with num 2 becomes
        // [1,2], then [3,2].
        for (int length = bArr.length - 1; length > 0; length--) {
            bArr[length] = (byte) (bArr[length] ^ bArr[length - 1]);
        }
        bArr[0] = (byte) (bArr[0] ^ num.intValue());
        return bArr;
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode; the instance is looked up by id on every call.
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    public static int getInt(String str, int i) {
        return getMMKV().getInt(str, i);
    }

    public static void putInt(String str, int i) {
        getMMKV().putInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getMMKV().getLong(str, j);
    }

    public static void putLong(String str, long j) {
        getMMKV().putLong(str, j);
    }

    public static float getFloat(String str, float f) {
        return getMMKV().getFloat(str, f);
    }

    public static void putFloat(String str, float f) {
        getMMKV().putFloat(str, f);
    }

    public static boolean getBoolean(String str, boolean z) {
        return getMMKV().getBoolean(str, z);
    }

    public static void putBoolean(String str, boolean z) {
        getMMKV().putBoolean(str, z);
    }

    public static String getString(String str, String str2) {
        return getMMKV().getString(str, str2);
    }

    public static void putString(String str, String str2) {
        getMMKV().putString(str, str2);
    }

    public static void remove(String str) {
        getMMKV().remove(str);
    }

    public static boolean contains(String str) {
        return getMMKV().contains(str);
    }

    public static void clear() {
        // Also removes the values written during migration, since they live in this same instance.
        getMMKV().clearAll();
    }
}
