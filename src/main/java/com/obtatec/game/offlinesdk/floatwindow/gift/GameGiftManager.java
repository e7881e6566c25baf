/*
 * Keeps a first-run flag in the private "gameGift" shared preferences and exposes it as a
 * float-window hint switch. getInstance builds one shared instance from GamePlatformImpl's app
 * context, or returns null while that context is missing. The constructor reads the flag, which
 * defaults to true when absent, and then writes false. As a result, needShowFloatHint is true only
 * for the instance created on the app's first run.
 */
package com.obtatec.game.offlinesdk.floatwindow.gift;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;

/**
 * 游戏礼包的制作类
 * 
 **/
public class GameGiftManager {
    private static GameGiftManager sGameGiftManager;

    private static final String GAME_GIFT = "gameGift";
    private static final String FIRST_TIME = "firstTime";
    
    private SharedPreferences mSharedPreferences;
    private boolean mNeedShowFloatHint;

    /**在构造函数中进行初始化---并且将第一次激活的标志位置false**/
    private GameGiftManager(Context context) {
        // The flag is read before it is cleared, so the hint shows for the whole first run and
        // not in later ones.
        mSharedPreferences = context.getSharedPreferences(GAME_GIFT, Context.MODE_PRIVATE);
        mNeedShowFloatHint = mSharedPreferences.getBoolean(FIRST_TIME, true);
        setShowFLoatHintDisabled();
    }

    /**
     * Synchronized, so concurrent callers share one instance; no instance is created while the app
     * context is null.
     */
    public static synchronized GameGiftManager getInstance() {
        Context context = GamePlatformImpl.getAppContext();
        if (context == null) {
            return null;
        }
        if (sGameGiftManager == null) {
            sGameGiftManager = new GameGiftManager(context);
        }
        return sGameGiftManager;
    }

    public boolean needShowFloatHint() {
        return mNeedShowFloatHint;
    }

    /**将标志位置false**/
    public void setShowFLoatHintDisabled() {
        // apply writes in the background and leaves mNeedShowFloatHint unchanged, so the current
        // instance keeps reporting its first-read value.
        mSharedPreferences.edit().putBoolean(FIRST_TIME, false).apply();
    }
}
