/*
 * Fetches the exit dialog's configuration on a background thread and keeps it in
 * GameSharePreferences, where QuitDialog reads it back through the getters. Until a response has
 * been stored, each getter returns its default, so the dialog offers the game hall with the
 * default text. If a response fails to parse as expected, setDefaultQuitInfo writes those same
 * defaults instead.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSharePreferences;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitInfoManager {
    /**
     * Preference keys. Every setQuitInfo call rewrites all six of them together.
     */
    private static final String QUIT_INFO_TYPE = "quit_game_type";
    private static final String QUIT_INFO_CONTENT = "quit_game_content";
    private static final String QUIT_INFO_TEXT = "quit_game_text";
    private static final String QUIT_INFO_ID = "quit_game_event_id";
    private static final String QUIT_GAME_PACKAGE = "quit_game_package";
    private static final String GAME_ID = "quit_game_id";
    private static QuitInfoManager sQuitInfoManager;

    /**
     * Lazy singleton. Creation is locked on the class, so two threads cannot each create an
     * instance.
     */
    public static QuitInfoManager getInstance() {
        synchronized (QuitInfoManager.class) {
            if (sQuitInfoManager == null) {
                sQuitInfoManager = new QuitInfoManager();
            }
        }
        return sQuitInfoManager;
    }

    /**
     * Each call starts a new thread and a new request, and its result overwrites whatever was
     * stored before.
     */
    public void init() {
        new Thread() {
            public void run() {
                String url = "http://drainage.example/Api/Sdk_Drainage/getDrainageSet?jarType=offline";
                HashMap<String, String> params = new HashMap<String, String>();
                // Parsing runs on this background thread, so stored values can change while a
                // dialog is already built or showing.
                String result = NetworkUtil.post(url, params);
                parseData(result);
            };

        }.start();
    }

    private void parseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Every field except gameId is required: a missing one throws JSONException, and the
            // defaults are stored instead. optString turns an absent gameId into an empty string.
            JSONObject data = jsonObject.getJSONObject("data");
            String type = data.getString("type");
            String content = data.getString("content");
            String text = data.getString("text");
            String id = data.getString("id");
            String packageName = data.getString("packageName");
            String gameId = data.optString("gameId");
            gameId = resetGamehallId(gameId, type);
            setQuitInfo(type, content, text, id, packageName, gameId);
        } catch (JSONException e) {
            e.printStackTrace();
            setDefaultQuitInfo();
        }
    }

    // For event details, the game hall's own id (different in test and production) is mapped to "0".
    private String resetGamehallId(String gameId, String type) {
        // Only EventDetail values are rewritten. In the test environment, for example, gameId 66
        // becomes 0, while 117 passes through unchanged.
        if ("EventDetail".equals(type)) {
            if (Utils.isTestEnv()) {
                if ("66".equals(gameId)) {
                    gameId = "0";
                }
            } else {
                if ("117".equals(gameId)) {
                    gameId = "0";
                }
            }
        }
        return gameId;
    }

    /**
     * Matches the getters' own fallbacks, with the id, package and game id stored empty.
     */
    private void setDefaultQuitInfo() {
        setQuitInfo("GameHallHome",
                Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content),
                Utils.getString(GameSdkR.string.zzz_go_gamhall), "", "", "");
    }

    private void setQuitInfo(String type, String content, String text, String id, String packageName, String gameId) {
        GameSharePreferences.getInstance().putString(QUIT_INFO_TYPE, type);
        GameSharePreferences.getInstance().putString(QUIT_INFO_CONTENT, content);
        GameSharePreferences.getInstance().putString(QUIT_INFO_TEXT, text);
        GameSharePreferences.getInstance().putString(QUIT_INFO_ID, id);
        GameSharePreferences.getInstance().putString(QUIT_GAME_PACKAGE, packageName);
        GameSharePreferences.getInstance().putString(GAME_ID, gameId);
    }

    public String getQuitType() {
        // The default matches setDefaultQuitInfo, so behaviour before the first fetch is the same
        // as after a failed one.
        return GameSharePreferences.getInstance().getString(QUIT_INFO_TYPE, "GameHallHome");
    }

    public String getPositiveButtonText() {
        return GameSharePreferences.getInstance().getString(QUIT_INFO_TEXT,
                Utils.getString(GameSdkR.string.zzz_go_gamhall));
    }

    /**
     * An empty stored string also falls back to the default text. Markup breaks become real
     * newlines, so "a<br />b" shows as two lines.
     */
    public String getContentText() {
        String content = GameSharePreferences.getInstance().getString(QUIT_INFO_CONTENT,
                        Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content));
        if (TextUtils.isEmpty(content)) {
            content = Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content);
        }
        return content.replace("<br />", "\n");
    }

    /**
     * An empty result means nothing was fetched yet or the defaults were stored.
     */
    public String getId() {
        return GameSharePreferences.getInstance().getString(QUIT_INFO_ID, "");
    }

    public String getQuitGamePackage() {
        return GameSharePreferences.getInstance().getString(QUIT_GAME_PACKAGE, "");
    }

    public String getQuitGameId() {
        return GameSharePreferences.getInstance().getString(GAME_ID, "");
    }
}
