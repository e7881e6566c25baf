package com.obtatec.game.offlinesdk.floatwindow.net;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;

import java.util.HashMap;

/**
 * Only static pass-throughs to the gameservice layer. The float window can post forms and report
 * sign-in without this class holding any state of its own.
 */
public class NetworkUtil {

    /**
     * Posts the params as a form (with the public arguments JsonUtils adds) and blocks until the
     * answer is read; call it off the main thread. Returns the body, or null on failure.
     */
    public static String post(String url, HashMap<String, String> params) {
        return JsonUtils.postData(url, params);
    }

    /**
     * Tells the game hall side that the account signed in (LOGON_GAMEHALL), which logs it on
     * and then fires LOGIN_SUCCESS.
     */
    public static void onLoginSuccess() {
        GameListenerManager.onEvent(GameListenerManager.LOGON_GAMEHALL);
    }
}
