package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preference file of its own for the account: login status, names, icon url, forum token.
 */
public class AccountPreferenceManager {
    private static final String PREFERENCE_NAME = "gameservice_account_preference";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return sPreferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        sPreferences.edit().remove(key).apply();
    }
}
