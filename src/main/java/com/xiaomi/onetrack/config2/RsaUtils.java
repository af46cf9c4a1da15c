/*
 * Encrypts bytes with an RSA public key. encryptWithDefaultKey uses a built-in key string that
 * loadPublicKey decodes, and its KeyFactory choice depends on the Android API level.
 * encryptWithKey takes caller-supplied X.509 key bytes and parses them with parsePublicKey. Both
 * catch every exception, log it and return null, so callers must check for null instead of relying
 * on the throws clause.
 */
package com.xiaomi.onetrack.config2;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.cache.store.clock.util.AdEvent2;

public class RsaUtils {
	public static final String TAG_MAIN = null;
	private static final String TAG_SECONDARY = null;
	private static final String TAG_THIRD = null;
	private static final String TAG_FOURTH = null;
	private static final String TAG_FIFTH = null;

    /**
     * The data must fit in one RSA block for the key size and padding; otherwise doFinal throws
     * and null is returned.
     */
    public static byte[] encryptWithDefaultKey(byte[] data) throws Exception {
        byte[] encryptedData;
        try {
            String standardPublicKey = HexDecryptUtils.decrypt(new byte[]{}, 237);
            RSAPublicKey publicKey = loadPublicKey(standardPublicKey);
            // Asks for a named provider; if it is absent, getInstance throws and the catch returns
            // null.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                    Base64DecryptUtils.decrypt(new byte[]{}, 200));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(HexDecryptUtils.decrypt(new byte[]{}, 175)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 90), e);
            encryptedData = null;
        }
        return encryptedData;
    }

    /**
     * A key that is not RSA causes a ClassCastException on the cast, which encryptWithKey catches.
     */
    private static RSAPublicKey parsePublicKey(byte[] bytesPK) throws Exception {
        String algorithm = HexDecryptUtils.decrypt(new byte[]{}, 185);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(bytesPK);

        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        return (RSAPublicKey) publicKey;
    }

	public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
		byte[] encryptedData = null;
		try {
			RSAPublicKey publicKey = parsePublicKey(keyBytes);
			// Lets the platform pick the provider, unlike encryptWithDefaultKey.
			Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 205));
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			encryptedData = cipher.doFinal(data);
		} catch (Exception e) {
			Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 214), e);
		}
		return encryptedData;
	}

	private static RSAPublicKey loadPublicKey(String publicKeyStr) throws Exception {
        byte[] buffer;
        KeyFactory keyFactory;
        // On API 28 and above the factory is chosen by algorithm alone; below that a named
        // provider is also passed. Both branches decode the key string the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 21));
            buffer = AdEvent2.decode(publicKeyStr);
        } else {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 89));
            buffer = AdEvent2.decode(publicKeyStr);
        }
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws InvalidKeySpecException.
        KeySpec keySpec = new X509EncodedKeySpec(buffer);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
	}
}
