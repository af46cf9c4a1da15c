/*
 * Asymmetric encryption with a key pair held in a KeyStore. encryptWithKeyStore uses the public
 * key from an alias's certificate and returns Base64 text, and decryptWithKeyStore reverses this
 * with that alias's private key. Both are synchronized on the class and call ensureKeyPair first.
 * ensureKeyPair creates a pair when its alias is absent: through KeyPairGeneratorSpec before
 * Android M, and through reflection from M on. emptyText is a public constant that
 * BannerView.sortedDigest appends before hashing.
 */
package com.xiaomi.onetrack.config2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCipher {
    /**
     * Built once during class initialization by newEmptyString.
     */
    public static final String emptyText = newEmptyString();

    private static final String constantB = HexDecryptUtils.decrypt(new byte[]{}, 88);
    private static final String constantC = HexDecryptUtils.decrypt(new byte[]{}, 239);
    private static final String constantD = HexDecryptUtils.decrypt(new byte[]{}, 39);
    private static final String constantE = HexDecryptUtils.decrypt(new byte[]{}, 96);


    /**
     * The KeyStore must be loaded before any lookup; load(null) opens it without a stream or
     * password. Exceptions from the cipher propagate, because the method declares throws
     * Exception.
     */
    public static synchronized String encryptWithKeyStore(Context context, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 229));
        KeyStore ks = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 229));
        ks.load(null);

        // 确保密钥对存在
        ensureKeyPair(context, ks);
        Certificate certificate = ks.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 13));

        // No certificate, for example on devices below SDK 18 where ensureKeyPair creates nothing,
        // gives null instead of ciphertext.
        if (certificate != null) {
            PublicKey publicKey = certificate.getPublicKey();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 25)));
            // Base64.DEFAULT output includes line breaks. decryptWithKeyStore decodes with the
            // same flag, so the two match.
            return Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    public static synchronized String decryptWithKeyStore(Context context, String encryptedText) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 152));
        KeyStore ks = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 243));
        ks.load(null);

        ensureKeyPair(context, ks);

        // A null password is passed to getKey. Errors from Base64.decode, cipher.init or doFinal
        // are not caught here and reach the caller.
        PrivateKey privateKey = (PrivateKey) ks.getKey(HexDecryptUtils.decrypt(new byte[]{}, 56), null);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encryptedBytes = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        return new String(decryptedBytes, HexDecryptUtils.decrypt(new byte[]{}, 181));
    }

    private static String newEmptyString() {
        String result;
        try {
            // Decoding an empty byte array with the named charset. If the charset name is
            // unsupported, the catch logs the message and falls back to "".
            result = new String(new byte[]{}, Base64DecryptUtils.decrypt(new byte[]{}, 41));
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 12), e.getMessage());
            result = "";
        }

        return result;
    }

    /**
     * 确保密钥对存在
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        // Generation happens only when the alias is missing, so later calls reuse the stored pair.
        // Throwable is caught, so a failed generation is only logged, and the calling encrypt or
        // decrypt continues without a new pair.
        try {
            if (!keyStore.containsAlias(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                if (Build.VERSION.SDK_INT < 18) { // 需要SDK版本不低于18
                    return;
                }

                // Before API 23 the public KeyPairGeneratorSpec path is used; from API 23 on, the
                // spec is assembled by reflection.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    generateKeyPairWithSpec(context);
                } else {
                    generateKeyPairReflect();
                }
            }

        } catch (Throwable e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 255),
                    HexDecryptUtils.decrypt(new byte[]{}, 111),
                    e);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void generateKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // The self-signed certificate is valid from now until one year later, with fixed serial
        // 1337.
        end.add(Calendar.YEAR, 1);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 105))
                .setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 174)))
                .setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 43));
        kpGenerator.initialize(spec);
        // The returned pair is discarded; the key material is kept only by the provider that owns
        // this generator.
        kpGenerator.generateKeyPair();
    }

    /**
     * Builds a key-generation spec without compile-time references. A builder class is loaded by
     * name and constructed with an alias and two int flags. Static fields of a second class supply
     * the flags and the strings for two String[] setters. A KeyPairGenerator is then obtained
     * through a static factory, initialized with the spec, and run. Any missing class, member or
     * access throws, and ensureKeyPair catches and logs it.
     */
    private static void generateKeyPairReflect() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> buildClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 141));
        if (buildClass != null) {
            Constructor<?> builderConstructor = buildClass.getConstructor(String.class, int.class);

            Class<?> constantsClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 7));


            Field firstFlagField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 208));
            // getInt(null) reads a static field, so no instance is needed.
            int firstFlag = firstFlagField.getInt(null);
            Field secondFlagField = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 246));
            int secondFlag = secondFlagField.getInt(null);

            // The two flags are combined with bitwise OR into one int argument for the builder
            // constructor.
            Object builderObj = builderConstructor.newInstance(Base64DecryptUtils.decrypt(new byte[]{}, 255), firstFlag | secondFlag);
            Method firstListSetter = buildClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 228), String[].class);
            Field firstListValueField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            String firstListValue = (String) firstListValueField.get(null);
            Field secondListValueField = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 179));
            String secondListValue = (String) secondListValueField.get(null);
            // The String[] is wrapped in an Object[] so invoke passes it as the single parameter
            // instead of spreading it as varargs.
            firstListSetter.invoke(builderObj, new Object[]{new String[]{firstListValue, secondListValue}});
            Method secondListSetter = buildClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 53), String[].class);
            Field secondListEntryField = constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 101));
            String secondListEntry = (String) secondListEntryField.get(null);
            secondListSetter.invoke(builderObj, new Object[]{new String[]{secondListEntry}});
            Method builderBuild = buildClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 250));
            // The spec is held as Object and passed to the reflected init method, which takes an
            // AlgorithmParameterSpec.
            Object spec = builderBuild.invoke(builderObj);
            Class<?> kpgClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 35));
            if (kpgClass != null) {
                Method factoryMethod = kpgClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 190), String.class, String.class);
                KeyPairGenerator kpGenerator = (KeyPairGenerator) factoryMethod.invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 220),
                        Base64DecryptUtils.decrypt(new byte[]{}, 116));
                Method initMethod = kpgClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 205), AlgorithmParameterSpec.class);
                initMethod.invoke(kpGenerator, spec);
                // As in the other generation path, the returned pair is discarded; the
                // keystore-backed provider keeps it under the builder's alias.
                kpGenerator.generateKeyPair();
            }
        }
    }
}
