/*
 * Converts ints to fixed-width byte arrays, most significant byte first.
 */
package com.zaltavia.statistics.util;

/**
 * 整数与字节数组转换，高位在前
 */
public class ByteUtils {

    /**
     * 将整数的低byteCount个字节按高位在前写入数组，例如 intToBytes(258, 2) 为 {1, 2}
     */
    public static byte[] intToBytes(int value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            // Higher bits are dropped: intToBytes(65537, 2) gives {0, 1}, and intToBytes(-1, 2)
            // gives {-1, -1}.
            bytes[byteCount - 1 - i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
