package com.obtatec.account.sdk.core;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Turns the device id into the 32 hex digit sdid sent with every request. A missing device id
 * gives NULL_ENCRYPTED_IMEI.
 */
public class GNDecodeUtils {

    private static final String NULL_ENCRYPTED_IMEI = "FD34645D0CF3A18C9FC4E2C49F11C510";

    public static String get(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return NULL_ENCRYPTED_IMEI;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // MD5 gives 16 bytes, two hex digits each, so the sdid is always 32 characters long.
            return Utils.hexToString(md5.digest(imei.getBytes(Charset.forName("utf-8"))));
        } catch (Exception e) {
            // Any digest failure gives the same value as a missing device id.
            return NULL_ENCRYPTED_IMEI;
        }
    }
}
