/*
 * Builds the JSON strings returned to callers asking for a token, for either the main account,
 * driven by the in-memory login status, or a per-game player, driven by the stored account and
 * player rows. Both paths send a token request through GnSDKCommonUtils.GetToken. When the reply
 * carries a "status" key, both return it unchanged. Otherwise they merge its "as" token and
 * optional "ul" value with the user id, phone number and player details. The player path may first
 * run an auto-login request to create a missing player row, then reads that row back from the
 * database.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.login.GSPAutoLoginGnHttpTaskHandler;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GSPAutoLoginHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.constants.ResponseCode;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenUtil {

    /**
     * from getInfo api
     */
    public static String getMainAccountTokenInfo(Context context, String appid) {
        // Stays null when parsing the token reply throws, so the LOGIN branch can hand null back
        // to the caller.
        String retrun = null;
        String cachedToken ;

        long id = Thread.currentThread().getId();
        GNAccountSDKApplication mApp = GNAccountSDKApplication.getInstance();
        LogUtil.i("getInfo thread = " + id);

        AccountStatus status = mApp.getStatus();
        LogUtil.i("status = " + status);
        switch (status) {
            case UNLOGIN:
                retrun = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                break;

            case LOGINING:
                // Polls every 300 ms until the status leaves LOGINING, with no time limit, so the
                // calling thread blocks for as long as the login lasts; an interrupt is logged and
                // the polling goes on.
                while (true) {
                    if (AccountStatus.LOGINING == mApp.getStatus()) {
                        try {
                            Thread.sleep(300);
                            LogUtil.i("WAIT FOR LOGINING");
                        } catch (InterruptedException e) {
                            LogUtil.e("getInfo() exception=" + e);
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
                // A failed login falls back to UNLOGIN and gets the unlogin reply. Any other
                // status falls through, without a break, into the LOGIN case, so a login that
                // finishes after, say, three polls (about 900 ms) is answered like one that was
                // already complete.
                if (AccountStatus.UNLOGIN == mApp.getStatus()) {
                    retrun = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                    break;
                }
            case LOGIN:
                String tel = mApp.getUsername();
                String user_id = mApp.getUser_id();
                // The signature of the app's own package is joined to its package name as
                // "package:signature" and sent in place of a code, which is passed as null.
                String signatures = new SignUtil(context).getSign(context.getPackageName());
                // request token with package name and signature
                cachedToken = getTokenWithSignatures(appid, null, context.getPackageName() + ":" + signatures);
                if (cachedToken != null) {
                    try {

                        // The last player stored for this appid, if any, supplies pid and player
                        // name; both stay null when there is none.
                        PlayerInfoRowEntity playerInfoRowEntity = DaoFactory.getAccountInfoMainDao()
                                .getLastPlayerInfo(appid);
                        String pid = null;
                        String playerNa = null;
                        if (playerInfoRowEntity != null) {
                            pid = playerInfoRowEntity.getPid();
                            playerNa = playerInfoRowEntity.getNa();
                        }
                        JSONObject jsonObj = new JSONObject(cachedToken);//add pid
                        // A "status" key marks an error reply; it is returned unchanged and no
                        // call result is submitted.
                        if (jsonObj.has("status")) {
                            retrun = cachedToken;
                        } else {
                            // The "as" and "ul" values are pasted in without quotes, so a JSON
                            // object in "as" stays an object in the output, while the other values
                            // are quoted. Without "ul" the pid and player name are left out even
                            // when a stored player was found.
                            String token = jsonObj.getString("as");
                            if (jsonObj.has("ul") && pid != null) {
                                String userLevel = jsonObj.getString("ul");
                                retrun = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel + "\",\"pid\":\"" + pid + "\",\"player_na\":\"" + playerNa + "\",\"token\":" + token + ",\"ul\":" + userLevel + "}";
                            } else if (jsonObj.has("ul")) {
                                String userLevel = jsonObj.getString("ul");
                                retrun = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel + "\",\"token\":" + token + ",\"ul\":" + userLevel + "}";
                            } else {
                                retrun = "{\"user_id\":\"" + user_id + "\",\"tel_no\":\"" + tel + "\",\"token\":" + token + "}";
                            }

                            // Reports the call for this appid; reached only for a reply without
                            // "status".
                            GnSDKCommonUtils.submitCallInterfaceResult(appid, "\u83b7\u53d6Token");
                        }
                    } catch (Exception e) {
                        LogUtil.e("getInfo() exception=" + e);
                        e.printStackTrace();
                    }
                } else {
                    // A null reply is answered with a "login" status error rather than the unlogin
                    // reply.
                    retrun = "{\"status\":\"login\",\"reason\":\"get token error\"}";
                }
                LogUtil.i(retrun);
                break;
            default:
                // Any status other than the three handled above is treated as logged out.
                retrun = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
                break;
        }
        return retrun;

    }

    /**
     * from getInfo api
     * @param packageAppid,appId,channelId
     */
    public static String getPlayerTokenInfo(String packageAppid,String appId, String channelId) {
        String returnValue;

        // The account is found through the last stored player of packageAppid, or of any app when
        // packageAppid is empty; a missing account or an empty user id gives the unlogin reply.
        AccountInfoMainRowEntity accountInfo = getAccountInfo(packageAppid);
        if (isUnlogin(accountInfo)) {
            returnValue = "{\"status\":\"unlogin\",\"reason\":\"unlogin\"}";
        } else {
            // Player rows are looked up per user id and appId. When none exists, an auto-login
            // request for appId and channelId is executed and the newest player row is read back,
            // so that read relies on the request having stored its row by the time excute returns.
            // The row counts only if it belongs to appId; otherwise error 91001 is returned.
            PlayerInfoRowEntity playerInfoRowEntity = getPlayerInfo(accountInfo.getU(), appId);
            if (playerInfoRowEntity == null) {
                creatPlayerInfo(appId, channelId, accountInfo);
                playerInfoRowEntity = getCreatedPlayerInfo();
                if (!isCreatPlayerInfoSuccess(playerInfoRowEntity, appId)) {
                    returnValue = ResponseCode.getErrorResult("unlogin", "unlogin", 91001, "get playerInfo fail");
                    return returnValue;
                }
            }
            // The stored passkey is decoded before it is sent with the app id and user id.
            String result = getToken(appId, accountInfo.getU(),
                    GnSDKCommonUtils.decodePasskey(accountInfo.getPk()));
            if (result != null) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // As in the main-account path, a reply with "status" is passed through
                    // unchanged.
                    if (getTokenFail(resultObj)) {
                        returnValue = result;
                    } else {
                        returnValue = buildReturnValue(accountInfo, playerInfoRowEntity, resultObj);
                    }
                } catch (Exception e) {
                    LogUtil.e("getInfo() exception=" + e);
                    returnValue = ResponseCode.getErrorResult("login", "get token error", 91020,
                            e.toString());
                }
            } else {
                // A null reply from the token request is returned as null, not as an error object.
                returnValue = null;
            }
        }
        return returnValue;
    }

    /**
     * Newest player row across all apps, with no appid filter; used after auto-login and when no
     * package appid is given.
     */
    private static PlayerInfoRowEntity getCreatedPlayerInfo() {
        return DaoFactory.getAccountInfoMainDao().getLastPlayerInfo();
    }

    /**
     * JSONObject does the quoting here, unlike the string building in getMainAccountTokenInfo.
     * "as" must be a JSON object or getJSONObject throws. ul, pid and player_na are left out when
     * empty or null, so a reply without "ul" for a player with no name yields only user_id,
     * tel_no, token and pid.
     */
    private static String buildReturnValue(AccountInfoMainRowEntity accountInfo,
        PlayerInfoRowEntity playerInfoRowEntity, JSONObject resultObj) throws JSONException {
        String returnValue;
        String telNo = accountInfo.getTn();
        String accountId = accountInfo.getU();
        String pid = playerInfoRowEntity.getPid();
        String playerNa = playerInfoRowEntity.getNa();
        JSONObject tokenObj = resultObj.getJSONObject("as");
        String ul = "";
        if (resultObj.has("ul")) {
            ul = resultObj.getString("ul");
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", accountId);
        jsonObject.put("tel_no", telNo);
        jsonObject.put("token", tokenObj);
        if (!TextUtils.isEmpty(ul)) {
            jsonObject.put("ul", ul);
        }
        if (!TextUtils.isEmpty(pid)) {
            jsonObject.put("pid", pid);
        }
        if (!TextUtils.isEmpty(playerNa)) {
            jsonObject.put("player_na", playerNa);
        }
        returnValue = jsonObject.toString();
        return returnValue;
    }

    private static boolean getTokenFail(JSONObject resultObj) {
        return resultObj.has("status");
    }

    /**
     * appId must not be null, since equals is called on it.
     */
    private static boolean isCreatPlayerInfoSuccess(PlayerInfoRowEntity playerInfoRowEntity,
        String appId) {
        return playerInfoRowEntity != null && appId.equals(playerInfoRowEntity.getA());
    }

    private static void creatPlayerInfo(String appId, String channelId,
        AccountInfoMainRowEntity accountInfo) {
        new GSPAutoLoginGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(), new GSPAutoLoginHttpParVo(appId,
                        accountInfo.getU(), PassKeyUtil.decodePasskey(accountInfo.getPk()), channelId))
        ).excute();
    }

    private static PlayerInfoRowEntity getPlayerInfo(String userId, String appId) {
        PlayerInfoRowEntity playerInfoRowEntity =
                DaoFactory.getAccountInfoMainDao().getPlayerInfo(userId, appId);
        return playerInfoRowEntity;
    }

    /**
     * An account counts as logged in only when it exists and has a non-empty user id.
     */
    private static boolean isUnlogin(AccountInfoMainRowEntity accountInfo) {
        return accountInfo == null || TextUtils.isEmpty(accountInfo.getU());
    }

    /**
     * Returns null when no player row exists; otherwise the account host info for that player's
     * user id, which may itself be null.
     */
    private static AccountInfoMainRowEntity getAccountInfo(String packageAppid) {
        PlayerInfoRowEntity playerInfoRowEntity;
        if(TextUtils.isEmpty(packageAppid)){
            playerInfoRowEntity = getCreatedPlayerInfo();
        } else {
            playerInfoRowEntity = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(packageAppid);
        }
        if (playerInfoRowEntity == null) {
            // no player stored yet, treated as unlogin by the caller
            return null;
        }
        return DaoFactory.getAccountInfoMainDao().getAccountHostInfo(playerInfoRowEntity.getU());

    }

    /**
     * Sends user id and decoded passkey through the shared token request and returns whatever
     * GnSDKCommonUtils.GetToken gives, null included; the "" start value is always overwritten.
     */
    public static String getToken(String appId, String userId, String pk) {
        String ret = "";
        long id = Thread.currentThread().getId();
        String threadId = Thread.currentThread().getName();
        LogUtil.i("ThreadId=" + id + ", ThreadName=" + threadId);
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, userId, pk);
        ret = GnSDKCommonUtils.GetToken(getTokenHttpParVo);
        return ret;
    }

    /**
     * Unlike getToken, sends a code instead of user id and passkey, and attaches the
     * "package:signature" value through setHapk before the request.
     */
    public static String getTokenWithSignatures(String appId, String gvCode_text, String signatures) {
        String ret = "";
        long id = Thread.currentThread().getId();
        String threadId = Thread.currentThread().getName();
        LogUtil.i("ThreadId=" + id + ", ThreadName=" + threadId);
        GetTokenHttpParVo getTokenHttpParVo = new GetTokenHttpParVo(appId, gvCode_text);
        getTokenHttpParVo.setHapk(signatures);
        ret = GnSDKCommonUtils.GetToken(getTokenHttpParVo);

        return ret;
    }
}
