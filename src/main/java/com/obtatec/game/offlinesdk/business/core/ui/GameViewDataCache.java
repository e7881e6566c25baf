/*
 * Static key-value cache in a private SharedPreferences file for game list data, reset whenever
 * the SDK version string changes. init must run before any other method, because every method uses
 * the preferences it opens. Writes use apply.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.utils.Utils;

/**
 * 用于缓存游戏列表数据
 */
public class GameViewDataCache {
    private static final String GAME_LIST_DATA = "game_list_data";
    private static final String CLIENT_VERSION = "client_version";
     
    private static SharedPreferences sPre;
    
    public static void init(Context context) {
        sPre = context.getSharedPreferences(GAME_LIST_DATA, Context.MODE_PRIVATE);
        checkVersion();
    }
    
    private static void checkVersion() {
        String curVersion = Utils.getGameSdkVersion();
        String oldVersion = getString(CLIENT_VERSION, "");
        // On a version mismatch every entry is cleared and then the current version is stored, so
        // data cached by an earlier SDK version is never read.
        if (!curVersion.equals(oldVersion)) {
            clear();
            putString(CLIENT_VERSION, curVersion);
        }
    }
    
    public static void clear() {
        sPre.edit().clear().apply();
    }
    
    public static void remove(String key) {
        sPre.edit().remove(key).apply();
    }
    
    public static void putString(String key, String value) {
        sPre.edit().putString(key, value).apply();
    }
    
    public static String getString(String key, String defValue) {
        return sPre.getString(key, defValue);
    }
}
