/*
 * Checks a signature by decrypting it with a public key and comparing the text that comes out with
 * an expected digest string. The shared instance from getInstance parses the key once, in its
 * constructor. If that fails, keyLoaded stays false and verify returns false. verify
 * base64-decodes the signature, decrypts it, trims the text and compares it for equality with the
 * given digest. verifyEncoded first turns a message into that digest with HashUtils.hash.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 签名验证器工具类，用于验证消息签名
 */
public class SignatureVerifier {
    public static final byte[] EMPTY_BYTES = {}; // 空字节数组常量
    
    /**
     * Assigned only when parsing succeeds; decryptSignature returns null while it is null.
     */
    public PublicKey publicKey; // 公钥对象
    /**
     * Final and fixed at construction, so a failed key load is never retried for the shared
     * instance.
     */
    public final boolean keyLoaded; // 标记公钥是否加载成功

    /**
     * 单例持有类，确保线程安全和延迟加载
     */
    public static final class Holder {
        /**
         * The class loader sets this up on the first access to Holder, so creation is lazy and
         * happens once, even with concurrent getInstance calls.
         */
        public static final SignatureVerifier INSTANCE = new SignatureVerifier();
    }

    /**
     * 获取签名验证器单例实例
     * @return SignatureVerifier实例
     */
    public static SignatureVerifier getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 构造函数，初始化公钥
     * 如果公钥解析失败，keyLoaded标记为false
     */
    public SignatureVerifier() {
        // A final field must be assigned exactly once, so the result is gathered in a local and
        // assigned after the try.
        boolean keyLoadedTmp = false;
        try {
            // Any Throwable from decoding or building the key is swallowed; the only trace left is
            // keyLoaded being false.
            this.publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 54));
            keyLoadedTmp = true; // 公钥加载成功
        } catch (Throwable th) {
        }
        this.keyLoaded = keyLoadedTmp;
    }

    /**
     * 解密签名字符串
     * @param encodeSign 经过编码的签名字符串
     * @return 解密后的签名，如果失败返回null
     */
    private String decryptSignature(String encodeSign) {
        PublicKey publicKey = this.publicKey;
        if (publicKey == null) {
            return null;
        }

        // Base64解码签名
        byte[] signbyte = Base64.decode(encodeSign, Base64.DEFAULT);
        try {
            // 初始化解密Cipher
            Cipher cipher = Cipher.getInstance(new String(EMPTY_BYTES, Base64DecryptUtils.decrypt(new byte[]{}, 49)));
            // Mode 2 is Cipher.DECRYPT_MODE; decrypting with the public key recovers what was
            // encrypted with the matching private key.
            cipher.init(2, publicKey); // 初始化为解密模式
            byte[] bArrDoFinal = cipher.doFinal(signbyte); // 执行解密

            // 将解密后的字节转换为字符串并去除空格
            String str = new String(bArrDoFinal, Base64DecryptUtils.decrypt(new byte[]{}, 10)).trim();

            return str;
        } catch (Throwable th) {
            GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 166)); // 解密失败日志
            // Any cipher failure, such as a wrong key or bad padding, yields null, which verify
            // treats as a mismatch.
            return null;
        }
    }

    /**
     * 解析Base64编码的公钥字符串
     * @param strKey Base64编码的公钥字符串
     * @return PublicKey对象
     * @throws Exception 解析失败时抛出异常
     */
    private PublicKey parsePublicKey(String strKey) throws Exception {
        // The three caught failures are rethrown as plain Exception, while others pass through
        // unchanged; the constructor catches all of them.
        try {
            String strPublicKey = strKey;

            // Base64解码公钥字节数组
            byte[] publicKeyBytes = Base64.decode(strPublicKey, Base64.DEFAULT);

            // 创建X.509编码的公钥规范
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);

            // 获取密钥工厂
            KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 246));
            // 生成公钥
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            return publicKey;

        } catch (NoSuchAlgorithmException e) {
            // 不支持该算法
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 77));
        } catch (InvalidKeySpecException ex) {
            // 无效的密钥规范
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 59));
        } catch (NullPointerException ex) {
            // 公钥字符串为空
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 173));
        }
    }

    /**
     * 验证签名是否有效
     * @param sign 需要验证的签名字符串
     * @param signatureDigest 期望的签名摘要
     * @return 验证是否通过
     */
    public boolean verify(String sign, String signatureDigest) {
        // 空签名摘要直接返回false
        if (TextUtils.isEmpty(signatureDigest)) {
            // An empty or null expected digest never matches, even when the key is loaded.
            return false;
        }

        // 如果公钥未加载成功，返回false
        if (!this.keyLoaded) {
            return false;
        }

        // 解密签名并比较
        String signatureDecryptedDigest = decryptSignature(sign);
        // equals is called on the non-empty expected digest, so a null decrypted value simply
        // compares as false.
        boolean isVerifyOK = signatureDigest.equals(signatureDecryptedDigest);
        GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 40) + isVerifyOK + Base64DecryptUtils.decrypt(new byte[]{}, 38) + signatureDigest + HexDecryptUtils.decrypt(new byte[]{}, 119) + signatureDecryptedDigest); // 打印验证结果日志

        return isVerifyOK;
    }

    /**
     * 验证经过编码的签名是否有效
     * @param sign 需要验证的签名字符串
     * @param message 原始消息
     * @return 验证是否通过
     */
    public boolean verifyEncoded(String sign, String message) {
        // Example: verifyEncoded(sign, msg) passes only if decrypting sign yields exactly
        // HashUtils.hash(msg) after trimming.
        return verify(sign, HashUtils.hash(message)); // 对消息计算摘要后验证签名
    }
}
