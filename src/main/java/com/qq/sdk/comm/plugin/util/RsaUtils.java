/*
 * Encrypts data with a public key given as Base64 X.509 text, feeding the input to the cipher in
 * chunks of at most 245 bytes. Each chunk goes through its own doFinal call, and the encrypted
 * blocks are concatenated. encryptString converts a string to bytes, calls rsaEncryptBytes with a
 * decoded key, and returns the result as Base64 without line breaks (flag 2).
 */
package com.qq.sdk.comm.plugin.util;

import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {
    private static final int MAX_ENCRYPT_BLOCK = 245;

    public static String encryptString(String str) {
        // getBytes() uses the platform default charset.
        byte[] bytes = str.getBytes();
        byte[] bArr = new byte[0];
        try {
            bArr = rsaEncryptBytes(bytes, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 80));
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 124) + e.getMessage(), new Object[0]);
        }
        // On failure bArr is still the empty array, so an empty string is returned.
        return Base64.encodeToString(bArr, 2);
    }

    // Encrypts with the given Base64 X.509 public key, block by block.
    public static byte[] rsaEncryptBytes(byte[] bArr, String str) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        PublicKey generatePublic = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 218)).generatePublic(new X509EncodedKeySpec(Base64.decode(str, 0)));
        Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 224));
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, generatePublic);
        int length = bArr.length;
        int i = 0;
        int i2 = 0;
        byte[] bArr2 = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while (true) {
            // Remaining bytes from offset i. For 600 bytes the chunks are 245, 245 and 110 at
            // offsets 0, 245 and 490; the next offset is 735, so the loop stops. Empty input never
            // enters the loop and yields an empty array.
            int i3 = length - i;
            if (i3 <= 0) {
                break;
            }
            if (i3 > 245) {
                // Each doFinal encrypts one chunk on its own, so the output is a series of
                // separately decryptable blocks.
                bArr2 = instance.doFinal(bArr, i, 245);
            } else {
                bArr2 = instance.doFinal(bArr, i, i3);
            }
            outputStream.write(bArr2, 0, bArr2.length);
            i2++;
            // The offset comes from the chunk count, not from how many bytes the cipher returned.
            i = i2 * MAX_ENCRYPT_BLOCK;
        }
        byte[] byteArray = outputStream.toByteArray();
        outputStream.close();
        return byteArray;
    }
}
