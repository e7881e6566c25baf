/*
 * Keeps one private SharedPreferences file behind a lazily built singleton, so every caller reads
 * and writes the same store. Each write goes through apply(), which updates memory at once and
 * saves to disk in the background.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;

/**
 * The SDK's own preferences file. The first getInstance() must come after GamePlatform.init,
 * which provides the application context.
 */
public class GameSharePreferences {
    private static final String PREFERENCES_NAME = "game_sdk_preferences";
    /**
     * Built on the first getInstance call and then kept for the life of the process.
     */
    private static GameSharePreferences sInstance;
    private final SharedPreferences mPreferences;

    private GameSharePreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build their own
     * instance.
     */
    public static synchronized GameSharePreferences getInstance() {
        if (sInstance == null) {
            sInstance = new GameSharePreferences(GamePlatformImpl.getAppContext());
        }
        return sInstance;
    }

    public void putString(String key, String value) {
        // apply() returns before the disk write ends, but a getString right after it already sees
        // the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }
}
