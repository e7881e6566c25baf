/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a key and IV that are
 * both MD5 digests, so each is 16 bytes (AES-128 with a block-sized IV). aesEncryptString and
 * aesDecryptString chain the steps: UTF-8 encode, derive the key from nonce, ts and passKey, hash
 * the iv string, then transform. Failures are swallowed, so callers get null bytes or an empty
 * string instead of an exception.
 */
package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtility {
    
    /**
     * Shared empty result that getBytes returns for null or empty input, so callers never receive
     * null from it.
     */
    private static final byte[] BYTEARRAY = new byte[0];
    public static final String EMPTY = "";
    public static final String UTF8 = "UTF-8";
    
    private static final String MD5_NAME = "MD5";
    private static final String SHA_NAME = "SHA1";
    private static final String AES_NAME = "AES";

    // AES加解密模式，目前使用的是 CBC
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";

    public static byte[] text;
    public static String nonce;
    public static String ts;
    public static String passKey;
    public static String iv;
    
    
    public static byte[] md5(byte[] text) {
        return digest(MD5_NAME, text);
    }

    public static byte[] sha1(byte[] text) {
        return digest(SHA_NAME, text);
    }

    /**
     * Returns null when the platform lacks the named algorithm; a null md5 key later makes
     * aesTransform fail inside its try and also return null.
     */
    private static byte[] digest(String name, byte[] text) {
        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(name);
            digest.update(text);
            result = digest.digest();
        } catch (NoSuchAlgorithmException e) {/* ignore */}
        return result;
    }
    
    public static byte[] aesEncryptString(String nonce, String ts, String passKey, String iv, String text) {
        return aesEncrypt(aesKey(nonce, ts, passKey), md5(getBytes(iv)), getBytes(text));
    }
    
    /**
     * If decryption fails (wrong key, IV or padding), aesDecrypt yields null and getString turns
     * that into an empty string.
     */
    public static String aesDecryptString(String nonce, String ts, String passKey, String iv, byte[] text) {
        return getString((aesDecrypt(aesKey(nonce, ts, passKey), md5(getBytes(iv)), text)));
    }
    
    /**
     * key拼接
     * key = md5(nonce:ts:passKey)
     */
    public static byte[] aesKey(String nonce, String ts, String passKey) {
        // Both ends must join the same three values in this order with ':' separators, or the
        // derived key differs and decryption fails.
        return md5(getBytes(nonce + ":" + ts + ":" + passKey));
    }

    public static byte[] aesEncrypt(byte[] key, byte[] iv, byte[] text) {
        return aesTransform(Cipher.ENCRYPT_MODE, key, iv, text);
    }

    public static byte[] aesDecrypt(byte[] key, byte[] iv, byte[] text) {
        return aesTransform(Cipher.DECRYPT_MODE, key, iv, text);
    }

    /**
     * Any exception from cipher lookup, key or IV size, or bad padding is caught here, so null is
     * the only failure signal.
     */
    private static byte[] aesTransform(int mode, byte[] key, byte[] iv, byte[] text) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            SecretKeySpec keySpec = new SecretKeySpec(key, AES_NAME);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(mode, keySpec, ivSpec);
            result = cipher.doFinal(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] getBytes(String value) {
        return getBytes(value, UTF8);
    }

    public static byte[] getBytes(String value, String charsetName) {
        byte[] result = BYTEARRAY;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = value.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getString(byte[] value) {
        return getString(value, UTF8);
    }

    public static String getString(byte[] value, String charsetName) {
        String result = EMPTY;
        // Null and zero-length input both map to EMPTY, as does an unsupported charset.
        if (value != null && 1 <= value.length) {
            try {
                result = new String(value, charsetName);
            } catch (UnsupportedEncodingException e) {/* ignore */}
        }
        return result;
    }

}
