package com.obtatec.gameservice.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes the IMEI before it leaves the device, and encrypts the server id of a request.
 */
public class GNEncodeIMEIUtils {
    private static final String TAG = "GNEncodeIMEIUtils";

    /**
     * The upper-case MD5 hex (32 characters) of the IMEI; "" when it cannot be computed.
     */
    public static String get(String imei) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(Utils.noNullString(imei).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return "";
        }
    }

    /**
     * AES/CBC/PKCS5Padding of src with the 16-character seed as key and ivParam as IV, in Base64
     * without line breaks; "" when the key or IV does not fit.
     */
    public static String encrypt(String seed, String src, String ivParam) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"),
                    new IvParameterSpec(ivParam.getBytes("UTF-8")));
            return Base64.encodeToString(cipher.doFinal(src.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return "";
        }
    }
}
