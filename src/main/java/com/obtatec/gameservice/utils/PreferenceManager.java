package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preference file (server config, game info, check times, download ids).
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "gameservice_preference";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sPreferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPreferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Stores a check time moved back by a random part of Utils.getRandomTimeMs(), so that the
     * devices' next daily checks are spread out instead of all falling at the same hour. It is
     * read back with getLong.
     */
    public static void putHashTime(String key, long time) {
        putLong(key, time - Utils.getRandomTimeMs());
    }
}
