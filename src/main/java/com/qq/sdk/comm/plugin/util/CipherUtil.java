/*
 * Static entry points named for ciphers, keys, signing and verification, whose results come
 * entirely from gdtadv.getobjresult. Each method passes its own integer id and, when it takes
 * input, the byte array wrapped in an Object array, then casts the returned Object. The static
 * constants are computed when the class loads.
 */
package com.qq.sdk.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

public class CipherUtil {
  public static Cipher encryptCipher;
  public static Cipher decryptCipher;
  public static final byte[] magicBytes = {0x5B, (byte) 0xC2};
  public static final String formattedText = String.format(HexDecryptUtils.decrypt(new byte[]{},0x1d), HexDecryptUtils
      .decrypt(new byte[]{},0x9b));
  /**
   * Decoded during class initialisation; malformed Base64 input would make Base64.decode throw and
   * class initialisation fail.
   */
  public static final byte[] decodedData = Base64.decode(HexDecryptUtils.decrypt(
    new byte[]{},0xe0),
    Base64.DEFAULT);

  /**
   * Checked wrapper carrying a message and the underlying cause, declared by newEncryptCipher,
   * encryptAes, newDecryptCipher and decryptAes.
   */
  public static class CipherInitException extends Exception {

    public CipherInitException(String str, Throwable th) {
      super(str, th);
    }
  }

  /**
   * Checked wrapper carrying a message and cause, declared by encryptRsa and decryptRsa.
   */
  public static class CipherOperationException extends Exception {

    public CipherOperationException(String str, Throwable th) {
      super(str, th);
    }
  }

  public static Cipher newEncryptCipher() throws CipherInitException {
    return (Cipher) gdtadv.getobjresult(0xe1,1);
  }

  public static byte[] encryptAes(byte[] bArr) throws CipherInitException {
    return (byte[]) gdtadv.getobjresult(0xe2,1,new Object[]{bArr});
  }

  @SuppressLint({"TrulyRandom"})
  public static Cipher newDecryptCipher() throws CipherInitException {
    return (Cipher) gdtadv.getobjresult(0xe3,1);
  }

  public static byte[] decryptAes(byte[] bArr) throws CipherInitException {
    return (byte[]) gdtadv.getobjresult(0xe4,1,new Object[]{bArr});
  }


  public static byte[] getPublicKey() {
    return (byte[]) gdtadv.getobjresult(0xe5,1);
  }

  public static byte[] encryptRsa(byte[] bArr) throws CipherOperationException {
    return (byte[]) gdtadv.getobjresult(0xe6,1,new Object[]{bArr});
  }

  @TargetApi(9)
  public static byte[] decryptRsa(byte[] bArr) throws CipherOperationException {
    return (byte[]) gdtadv.getobjresult(0xe7,1,new Object[]{bArr});
  }


  public static byte[] signBytes(byte[] bArr) {
    return (byte[]) gdtadv.getobjresult(0xe8,1,new Object[]{bArr});
  }

  public static byte[] verifyBytes(byte[] bArr) {
    return (byte[]) gdtadv.getobjresult(0xe9,1,new Object[]{bArr});
  }

}
