/*
 * Fetches lottery countdown data on the thread pool and reports results through
 * GameListenerManager as numbered events. sendGetInfoRequest posts the game id. When the reply
 * passes a signature check and holds a non-empty "countDownEventInfo" object, event 31 is fired
 * with that object. onCountDownEnd, for a logged-in user, posts the event id and fires event 32
 * with the "receiveLotteryDrawChance" flag; every failure on that path fires event 32 with false.
 * The single instance is created eagerly and keeps no state between calls.
 */
package com.obtatec.game.offlinesdk.business.core.lotterydraw;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawManager {
    private static final String TAG = "LotteryDrawViewManager";
    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static LotteryDrawManager mInstance = new LotteryDrawManager();
    
    private LotteryDrawManager(){};
    
    public static LotteryDrawManager getInstance() {
        return mInstance;
    }
    
    public void sendGetInfoRequest() {
        Runnable runnable = new Runnable() {
            public void run() {
                String result = JsonUtils.postData("http://api.sdk.example/api/sdk_prize/countdown", getGameId());
                LogUtils.logd(TAG, "getLotteryInfo:" + result);
                // Parsing, and so event 31, runs on the pool thread, not on the caller's thread.
                parseInfoResult(result);
            }
        };
        ThreadPoolUtil.post(runnable);
    }
    
    private HashMap<String, String> getGameId() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String gameId = GameInfoManager.getGameIdFromNet();
        hashMap.put("gameId", gameId);
        return hashMap;
    }

    private void parseInfoResult(String result) {
        if (signInvalid(result)) {
            LogUtils.logd(TAG, "getGameLottyDrawInfo signInvalid false");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // "data" is read as a string and parsed again, so it may be a nested object or a
            // JSON-encoded string; a missing "data" throws and is only logged.
            jsonObject = new JSONObject(jsonObject.getString("data"));
            JSONObject countDownInfo = jsonObject.optJSONObject("countDownEventInfo");
            // An empty object is treated like a missing one, and no event is sent.
            if (countDownInfo != null && countDownInfo.length() != 0) {
                GameListenerManager.onEvent(31, countDownInfo);
            } else {
                LogUtils.logd(TAG, "getGameLottyDrawInfo data is null:" + jsonObject);
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    public void onCountDownEnd(final String eventId) {
        if (!Utils.isLogin()) {
            LogUtils.logd(TAG, "onCountDownEnd isLogin false");
            // Without login no request is made; event 32 is fired with false on the calling
            // thread, while the other outcomes arrive on a pool thread.
            onReceiveLotteryDrawChance(false);
            return;
        }
        sendCountDownNotifyRequest(eventId);
    }
    
    private void sendCountDownNotifyRequest(final String eventId) {
        Runnable runnable = new Runnable() {
            public void run() {
                String result = JsonUtils.postData("http://api.sdk.example/api/sdk_prize/countdownend", getEventId(eventId));
                LogUtils.logd(TAG, "lotteryResult:" + result);
                parseCountDownEndResult(result);
            }
        };
        ThreadPoolUtil.post(runnable);
    }
    
    private HashMap<String, String> getEventId(String eventId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", eventId);
        return params;
    }

    private void parseCountDownEndResult(String result) {
        if (signInvalid(result)) {
            LogUtils.logd(TAG, "onCountDownEnd signInvalid false");
            onReceiveLotteryDrawChance(false);
            return;
        }
        boolean chance = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = new JSONObject(jsonObject.getString("data"));
            // A missing or non-boolean flag counts as false.
            chance = jsonObject.optBoolean("receiveLotteryDrawChance", false);
            if (!chance) {
                LogUtils.logd(TAG, "parseCountDownEndResult:" + jsonObject);
            }
            onReceiveLotteryDrawChance(chance);
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            onReceiveLotteryDrawChance(false);
        }
    }
    
    private boolean signInvalid(String result) {
        // A reply is rejected only when neither of the two JsonUtils signature checks accepts it.
        if (!JsonUtils.hasGioneeSign(result) && !JsonUtils.hasGameSdkSign(result)) {
            return true;
        }
        return false;
    }

    private void onReceiveLotteryDrawChance(boolean result) {
        GameListenerManager.onEvent(32, result);
    }
}
