/*
 * Static handlers for actions named by page script, each with a JSON argument object. onEvent
 * performs side-effect actions and reports whether it recognised the action. getValue answers
 * query actions as strings. A JSON key that is missing or unreadable is read as an empty string,
 * so the handlers still run with empty values.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;

import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPlugin {
    public static final String ACTION_SHARE = "gamehall.share";
    private static final String ACTION_COPY = "gamehall.copy";
    private static final String ACTION_DIAL = "gamehall.dial";
    private static final String ACTION_ISLOGIN = "gamehall.islogin";
    private static final String ACTION_HAS_NETWORK = "gamehall.hasnetwork";
    private static final String ACTION_ISWIFI = "gamehall.iswifi";
    private static final String ACTION_ISMOUNT = "gamehall.ismount";
    private static final String ACTION_SERVER_ID = "gamehall.getserverid";
    private static final String ACTION_SEND_STATIS = "gamehall.sendstatis";
    private static final String ACTION_WELFARE = "gamehall.welfare";
    private static final String ACTION_ALERT = "gamehall.alert";
    private static final String ACTION_ACCOUNT_INFO = "gamehall.account.info";

    /**
     * Only the welfare action is matched case-sensitively; the rest ignore case. Unmatched actions
     * return false, including ACTION_SHARE and the query actions that getValue handles.
     */
    public static boolean onEvent(String action, Activity activity, JSONObject jsonObject) {
        boolean result = true;
        if (ACTION_WELFARE.equals(action)) {
            // Opens a fixed portal page in the SDK's WebView activity, titled with the event
            // string resource.
            GameActivityUtils.goToWebviewActivity(activity,
                    "http://portal.example/client/activity/index",
                    GameSdkR.string.zzz_event, true);
        } else if (ACTION_ALERT.equalsIgnoreCase(action)) {
            ToastUtils.showLimited(getJsonValue(jsonObject, "alertStr"));
        } else if (ACTION_DIAL.equalsIgnoreCase(action)) {
            GameActivityUtils.goToDialPlate(activity, getJsonValue(jsonObject, "phoneNum"));
        } else if (ACTION_COPY.equalsIgnoreCase(action)) {
            copy(jsonObject);
        } else if (ACTION_SEND_STATIS.equalsIgnoreCase(action)) {
            sendStatis(jsonObject);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Boolean answers come back as "true" or "false". iswifi is reported as the negation of
     * isMobileNet. An unrecognised action yields "".
     */
    public static String getValue(String action, JSONObject jsonObject) {
        if (ACTION_ISLOGIN.equalsIgnoreCase(action)) {
            return String.valueOf(AccountManager.getLoginStatus());
        } else if (ACTION_HAS_NETWORK.equalsIgnoreCase(action)) {
            return String.valueOf(Utils.hasNetwork());
        } else if (ACTION_ISWIFI.equalsIgnoreCase(action)) {
            return String.valueOf(!Utils.isMobileNet());
        } else if (ACTION_ISMOUNT.equalsIgnoreCase(action)) {
            return String.valueOf(StorageUtils.isSDCardMounted());
        } else if (ACTION_ACCOUNT_INFO.equalsIgnoreCase(action)) {
            return getAccountInfo();
        } else if (ACTION_SERVER_ID.equalsIgnoreCase(action)) {
            return getServerId(jsonObject);
        }

        return "";
    }

    /**
     * Builds a JSON object with uname, nickname and uuid keys; if a put throws JSONException, ""
     * is returned instead.
     */
    private static String getAccountInfo() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uname", AccountManager.getAccountName());
            jsonObject.put("nickname", AccountManager.getNickName());
            jsonObject.put("uuid", AccountManager.getUUID());
            result = jsonObject.toString();
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Reads the "url" argument, asks TimeUtils for its server id, and returns it as {"serverId":
     * ...}, or "" if a JSONException occurs.
     */
    private static String getServerId(JSONObject jsonObject) {
        String result = "";
        try {
            String serverId = TimeUtils.getServerId(getJsonValue(jsonObject, "url"));
            JSONObject newJsonObject = new JSONObject();
            newJsonObject.put("serverId", serverId);
            result = newJsonObject.toString();
        } catch (JSONException e) {
        }

        return result;
    }

    /**
     * Any exception is caught, including a missing or non-string key and a null object, so callers
     * always get a String and never an exception.
     */
    private static String getJsonValue(JSONObject jsonObject, String key) {
        String result = "";
        try {
            result = jsonObject.getString(key);
        } catch (Exception e) {
        }

        return result;
    }

    private static void copy(JSONObject jsonObject) {
        Utils.copyToClipboard(getJsonValue(jsonObject, "content"));
    }

    /**
     * The "intersrc" value is sent as the source, before the "action" value.
     */
    private static void sendStatis(JSONObject jsonObject) {
        String action = getJsonValue(jsonObject, "action");
        String source = getJsonValue(jsonObject, "intersrc");
        StatisHelper.get().send(source, action);
    }
}
