/*
 * Starts an immediate cool-down check that fetches download information for the game hall app. On
 * success it saves the link, update tips and version under fixed preference keys and raises
 * listener event 19. The time key makes CoolChecker record when this last succeeded; startInstant
 * ignores that record, so every call fetches again.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;

import org.json.JSONObject;

public class GameHallApkInfoChecker {

    private static final String TAG = "GameHallApkInfoChecker";
    private static final String GAMEHALL_LAST_CHECK_TIME = "gamehall_last_check_time";

    public static void startCheck() {
        CoolChecker checker = new CoolChecker(GAMEHALL_LAST_CHECK_TIME) {

            @Override
            protected void onCheckSuccess(String data) {
                try {
                    // optString turns a missing field into an empty string, while a missing "data"
                    // object throws, so nothing is saved and the error is only logged.
                    JSONObject jo = new JSONObject(data).getJSONObject("data");
                    String link = jo.optString("link");
                    String updateTips = jo.optString("update_tips");
                    String version = jo.optString("version");
                    saveApkInfo(link, updateTips, version);
                    GameListenerManager.onEvent(19);
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }

            private void saveApkInfo(String link, String updateTips, String version) {
                PreferenceManager.putString("gamehall_info_link_key", link);
                PreferenceManager.putString("gamehall_info_tips_key", updateTips);
                PreferenceManager.putString("gamehall_info_version_key", version);
            }

            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("http://game.vendor.example/Api/Sdk_DownloadUrl/getUrl");
            }
        };
        // Zero cool time with the constructor's zero delay posts the request to the pool at once.
        checker.startInstant();
    }
}
