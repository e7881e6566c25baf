/*
 * Encrypts upload bytes with AES in CBC mode, with the key and IV built from constant strings.
 */
package com.zaltavia.statistics.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上传数据加密：AES/CBC/PKCS5Padding，密钥和向量与统计服务器约定
 */
public class EncryptUtils {
    private static final byte[] KEY = "zaltavia-stats-k".getBytes();
    private static final byte[] IV = "zaltavia-stats-v".getBytes();

    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            // PKCS5 padding rounds up to the next 16-byte block and always adds at least one byte:
            // 20 bytes become 32, and so do 16.
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure becomes an unchecked IllegalStateException, so callers need no try
            // block.
            throw new IllegalStateException("encrypt failed", e);
        }
    }
}
