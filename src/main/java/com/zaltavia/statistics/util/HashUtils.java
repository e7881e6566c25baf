/*
 * Hashes bytes or text with MD5 and formats the digest as hex.
 */
package com.zaltavia.statistics.util;

import java.security.MessageDigest;

/**
 * MD5摘要，结果为32位小写十六进制字符串
 */
public class HashUtils {

    public static String hashBytes(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as exactly two hex digits; for
                // example, byte -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // If MD5 is unavailable, the caller receives an empty string.
            return "";
        }
    }

    public static String hashString(String text) {
        // The text is encoded with the platform default charset before hashing.
        return hashBytes(text.getBytes());
    }
}
