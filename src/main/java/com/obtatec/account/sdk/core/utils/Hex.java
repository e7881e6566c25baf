package com.obtatec.account.sdk.core.utils;

import java.nio.charset.Charset;

/**
 * Reversible hex form of a text (its UTF-8 bytes), used to keep the pass key in preferences and
 * in the database. null stays null.
 */
public class Hex {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(Charset.forName("utf-8"));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two digits, high nibble first. The masks keep negative bytes from
            // sign-extending: é (bytes C3 A9) becomes "c3a9".
            sb.append(DIGITS[(b >>> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    public static String decode(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd-length input drops its last character. A non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, Charset.forName("utf-8"));
    }
}
