/*
 * Turns an IMEI into URL-safe Base64 with no padding or line breaks; an empty value gives an empty
 * string, and 15 digits give 20 characters.
 */
package com.zaltavia.statistics.util;

import android.util.Base64;

/**
 * 将imei编码为userAgent中的Id
 */
public class IdEncoder {

    public static String encode(String imei) {
        if (CommonUtil.isEmptyText(imei)) {
            return "";
        }
        return Base64.encodeToString(imei.getBytes(), Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }
}
