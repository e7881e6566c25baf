/*
 * Base64-encodes text in its default-charset bytes with no line breaks.
 */
package com.zaltavia.statistics.util;

import android.util.Base64;

/**
 * 异常信息编码：Base64编码后不含逗号和换行，可放入逗号分隔的上传记录，服务器可还原原文
 */
public class SecureUtils {

    public static String hash(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
