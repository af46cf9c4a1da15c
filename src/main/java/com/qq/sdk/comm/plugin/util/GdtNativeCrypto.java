/*
 * Resolves three static strings when the class loads and forwards each method to
 * gdtadv.getobjresult with its own numeric id (260 to 264) and the caller's argument, casting the
 * returned Object. The static block reads the global config, so GlobalContext must already supply
 * a config the first time this class is touched, or class initialisation fails.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.GlobalContext;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class GdtNativeCrypto {
    public static final String KEY;
    public static final String configKey;
    public static final String RESOLVED_KEY;

    static {
        Object[] objArr = new Object[0];
        // With no arguments, format only handles escapes such as %%; a conversion needing an
        // argument would throw during class initialisation.
        KEY = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 53), objArr);
        configKey = GlobalContext.getInstance().getConfig().getString(HexDecryptUtils.decrypt(new byte[]{}, 217));
        // Falls back to the built-in value when the config has none.
        RESOLVED_KEY = TextUtils.isEmpty(configKey) ? Base64DecryptUtils.decrypt(new byte[]{}, 226) : configKey;
    }

    public static String getPrimaryValue() {
        return (String) gdtadv.getobjresult(260, 1);
    }

    public static String getValueFor(String str) {
        return (String) gdtadv.getobjresult(261, 1, str);
    }

    /**
     * The declared cipher exceptions let callers handle failures; a result of another type would
     * throw ClassCastException at the cast.
     */
    public static byte[] encryptBytes(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(262, 1, bArr);
    }

    public static String getAltValue(String str) {
        return (String) gdtadv.getobjresult(263, 1, str);
    }

    public static byte[] decryptBytes(byte[] bArr) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(264, 1, bArr);
    }
}
