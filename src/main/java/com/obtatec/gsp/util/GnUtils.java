/*
 * Small helpers: a null-or-blank check on any object's string form, and a varargs closer that
 * skips nulls and swallows close errors.
 */
package com.obtatec.gsp.util;

import java.io.Closeable;

/**
 * 基础工具方法
 */
public class GnUtils {

    /**
     * @return 对象不为 null 且 toString() 不是空白
     */
    public static boolean isNotNull(Object object) {
        // Trimming makes whitespace count as empty: isNotNull("  ") is false, and isNotNull(0) is
        // true.
        return object != null && !"".equals(object.toString().trim());
    }

    /**
     * 关闭流，忽略 null 和关闭时的异常
     */
    public static void closeIOStream(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
