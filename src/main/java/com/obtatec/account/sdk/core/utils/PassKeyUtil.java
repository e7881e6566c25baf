/*
 * Stores the passkey in SharedPreferences as hex text under "pass_key" and reads it back decoded,
 * and keeps a separate boolean flag that records encryption. Writes use commit, which saves before
 * returning.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.SharedPreferences;

import com.obtatec.account.sdk.itf.utils.LogUtil;

public class PassKeyUtil {

    /**
     * Serves as both the log tag and the preferences key of the boolean flag.
     */
    private static String encrypedTag = "ENCRYPED_TAG";

    public static void storePassKey(SharedPreferences sp, String passKey) {
        // A null passKey or preferences object is logged and nothing is written.
        if (passKey == null || sp == null) {
            LogUtil.e(encrypedTag, "passKey =" + passKey
                    + "sp =" + sp);
            return;
        }
        LogUtil.d(encrypedTag, "storePassKey");
        sp.edit().putString("pass_key", encodePasskey(passKey)).commit();
    }

    private static String getPassKey(SharedPreferences sp) {
        LogUtil.d(encrypedTag, "getPassKey");
        String encrypedPassKey = sp.getString("pass_key", null);
        if (encrypedPassKey == null) {
            LogUtil.d(encrypedTag, "encrypedPassKey is null");
            return null;
        } else {
            // Decoded here, so hasStoredPassKey is true whenever Hex.decode of the stored text is
            // non-null.
            return Hex.decode(encrypedPassKey);
        }
    }

    private static boolean hasEncryptTag(SharedPreferences sp) {
        boolean tag = sp.getBoolean(encrypedTag, false);
        LogUtil.d(encrypedTag, "hasEncryptTag =" + tag);
        return tag;
    }

    public static void storeEncryptTag(SharedPreferences sp) {
        sp.edit().putBoolean(encrypedTag, true).commit();
    }

    /**
     * The flag defaults to false, so preferences that never stored it report true here.
     */
    public static boolean hasNotEncryptTag(SharedPreferences sp) {
        boolean tag = sp.getBoolean(encrypedTag, false);
        LogUtil.d(encrypedTag, "hasEncryptTag =" + tag);
        return !tag;
    }

    public static boolean hasStoredPassKey(SharedPreferences sp) {
        return getPassKey(sp) != null;
    }

    public static String encodePasskey(String passKey) {
        return Hex.encode(passKey);
    }

    public static String decodePasskey(String passKey) {
        return Hex.decode(passKey);
    }
}
