/*
 * Copies the current game and account identity from a launch intent into GameInfoManager and
 * AccountManager. initData(Intent) reads four extras, then resets both managers and stores the
 * extras only when any of them differs from what the managers hold. Game info and account info are
 * then refreshed from local storage in every case. The four-argument overload skips that local
 * refresh.
 */
package com.obtatec.gameservice.utils;

import android.content.Intent;

import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

public class GameSdkInfoUtils {
    private static final String TAG = "GameSdkInfoUtils";

    public static void initData(Intent intent) {
        initDataFromIntent(intent);
        initDataFromLocal();
    }

    private static void initDataFromIntent(Intent intent) {
        String gamePkgName = intent.getStringExtra("key_game_package");
        String account = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");
        String userId = intent.getStringExtra("key_uuid");
        initData(userId, account, appId, gamePkgName);
    }

    public static void initData(String userId, String account, String appId,
            String gamePkgName) {
        // On a change, both managers are reset before the four new values are written, so no old
        // field remains beside new ones.
        if (isDataChange(userId, account, appId, gamePkgName)) {
            resetData();
            AccountManager.setUserId(userId);
            AccountManager.setAccountName(account);
            GameInfoManager.setAppId(appId);
            GameInfoManager.setPackageName(gamePkgName);
        }
    }

    /**
     * The checks stop at the first differing value, in the order account, appId, package name,
     * userId, and only that value is logged.
     */
    private static boolean isDataChange(String userId, String account,
            String appId, String gamePkgName) {
        if (AccountManager.isAccountChanged(account)) {
            LogUtils.logd(TAG, "account change");
            return true;
        }
        if (GameInfoManager.isAppIdChanged(appId)) {
            LogUtils.logd(TAG, "appId change");
            return true;
        }
        if (GameInfoManager.isGamePkgChanged(gamePkgName)) {
            LogUtils.logd(TAG, "gamePkgName change");
            return true;
        }
        if (AccountManager.isUserIdChanged(userId)) {
            LogUtils.logd(TAG, "userId change");
            return true;
        }
        LogUtils.logd(TAG, "data not changed");
        return false;
    }

    private static void resetData() {
        GameInfoManager.resetData();
        AccountManager.resetData();
    }

    private static void initDataFromLocal() {
        GameInfoManager.updateGameInfoFromLocal();
        AccountManager.updateAccountInfo(null);
    }

}
