/*
 * Static helpers around the account session, each going through the GNAccountSDKApplication
 * singleton. Session writers such as saveOldUsername, saveQQOpenId, setAccountTpyeWeibo and
 * saveSinaWeiboIntentInfo commit a value to the preferences and then mirror it into the
 * application's field, and initStatus clears both sides at logout. Other helpers read the SIM
 * through TelephonyManager, add the user agent to request headers, map registration result codes
 * and send the weibo broadcasts.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.emun.CurrentLoginAccount;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.GetTokenGnHttpTaskHandler;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.SinaWeiboInfoVo;

import org.json.JSONObject;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers shared by the account core: session, preferences, device and request headers.
 */
public class GnSDKCommonUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean checkEmail(String text) {
        // Null or empty text is rejected before the pattern runs.
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }

    /**
     * The user agent is left out when it cannot be built (the device id may not be readable).
     */
    public static void setUAHeader(Map<String, String> headers) {
        try {
            // Any exception while building the agent is logged, and the headers map is left
            // unchanged.
            String ua = GNAccountSDKApplication.getInstance().getUAInfo();
            // An empty agent is left out rather than sent as an empty header.
            if (!TextUtils.isEmpty(ua)) {
                headers.put("User-Agent", ua);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static int parsePxByDp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5 px, where truncation alone would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) GNAccountSDKApplication.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean isSimReady(int simId) {
        try {
            // Only SIM_STATE_READY counts; any other state, or a failure to read the state, gives
            // false.
            return getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            LogUtil.e(e);
            return false;
        }
    }

    public static String getCarrier(int simId) {
        try {
            // Returns the operator code as the system reports it; a failure gives an empty string.
            return getTelephonyManager().getSimOperator();
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }

    /**
     * 0: registered; 3: the number already has an account (the reply carries u and pk); 1: failed.
     */
    public static int getRegistResultNotifycationCodeByR(int r) {
        // For example r = 1101 returns 3, while any code other than 0 and 1101, such as 1102,
        // returns 1.
        switch (r) {
            case 0:
                return 0;
            case 1101:
                return 3;
            default:
                return 1;
        }
    }

    public static void expansion(String baiduAccessToken) {
        // commit writes synchronously, so a read right after this call sees the token.
        getSp().edit().putString("baiduAccessToken", baiduAccessToken).commit();
    }

    public static void saveSinaWeiboIntentInfo(SinaWeiboInfoVo info) {
        // The weibo sid is stored as the uid, both in preferences and on the application.
        getSp().edit().putString("sinaWeiboAccessToken", info.getAccessToken())
                .putString("sinaWeiboRefreshToken", info.getRefreshToken())
                .putString("sinaWeiboExpiresIn", info.getExpiresIn())
                .putString("sinaWeiboUid", info.getSid()).commit();
        GNAccountSDKApplication.getInstance().setmSinaWeiboUid(info.getSid());
    }

    public static void showFirstLoginSnsNotification(JSONObject response) {
        LogUtil.i("first sns login: " + response.optBoolean("fl", false));
    }

    public static void sendWeiBoLoginBroadcast(SinaWeiboInfoVo info) {
        sendWeiboBroadcast("com.obtatec.account.broadcast.weiboLogin", info);
    }

    public static void sendWeibobindBroadcast(SinaWeiboInfoVo info) {
        sendWeiboBroadcast("com.obtatec.account.broadcast.weiboBind", info);
    }

    private static void sendWeiboBroadcast(String action, SinaWeiboInfoVo info) {
        // Login and bind broadcasts differ only in the action; each carries the weibo sid as uid
        // and the access token.
        Intent intent = new Intent(action);
        intent.putExtra("uid", info.getSid());
        intent.putExtra("access_token", info.getAccessToken());
        GNAccountSDKApplication.getInstance().getContext().sendBroadcast(intent);
    }

    public static void setAccountTpyeWeibo() {
        getSp().edit().putString("accountType", "weibo").commit();
        GNAccountSDKApplication.getInstance().setmCurrentLoginAccount(CurrentLoginAccount.WEIBO);
    }

    public static void saveOldUsername(String username) {
        getSp().edit().putString("oldUsername", username).commit();
        GNAccountSDKApplication.getInstance().setOldUsername(username);
    }

    public static void saveQQOpenId(String openId) {
        getSp().edit().putString("qqOpenId", openId).commit();
        GNAccountSDKApplication.getInstance().setTencentOpenId(openId);
    }

    /**
     * Null before inite (it is read from a static initialiser).
     */
    public static String getApkPackageName() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }

    /**
     * Clears the session after a logout: preferences and the application's account fields.
     */
    public static void initStatus() {
        // Status becomes 0 and the listed session keys go in one commit; keys not listed, such as
        // ur, gv, userLevel and phone_info, stay in preferences.
        getSp().edit().putInt("status", 0).remove("username").remove("e").remove("user_id").remove("pass_key")
                .remove("p").remove("accountType").remove("currentNickName").remove("snsType").commit();
        GNAccountSDKApplication app = GNAccountSDKApplication.getInstance();
        // The in-memory fields are cleared after the preferences, so both report a signed-out
        // account.
        app.setStatus(AccountStatus.UNLOGIN);
        app.setUser_id(null);
        app.setUsername(null);
        app.setEmail(null);
        app.setPass_key(null);
        app.setPass_plain(null);
        app.setmCurrentNickName(null);
        app.setmCurrentLoginAccount(null);
        app.setmSNSType(null);
    }

    public static void submitCallInterfaceResult(String appId, String name) {
        StaticsAssistant.getInstance().submitCallInterfaceResult(appId, name);
    }

    public static String decodePasskey(String passKey) {
        return PassKeyUtil.decodePasskey(passKey);
    }

    /**
     * Runs the token request on the calling thread and returns the handler's result.
     */
    public static String GetToken(GetTokenHttpParVo getTokenHttpParVo) {
        // The result of excute is cast to String, so the handler's result has to be a String or
        // null.
        return (String) new GetTokenGnHttpTaskHandler(new HttpTaskCommand(new HttpTaskCommandAssistInfo(),
                getTokenHttpParVo)).excute();
    }

    public static boolean isAccountLogin() {
        return GNAccountSDKApplication.getInstance().isLogined();
    }

    /**
     * The test environment (marker file on the sdcard, see GNAccountSDKApplication.initEnv).
     */
    public static boolean isTestMode() {
        // True whenever the application is not flagged as production.
        return !GNAccountSDKApplication.isPRO_ENV();
    }

    public static void putUnkownErrorInfo2Bundle(Bundle bundle) {
        // Stores the localised unknown-error text under the key info.
        bundle.putString("info", GNAccountSDKApplication.getInstance().getContext()
                .getString(ResourceUtil.getStringId("gn_account_error_unknow")));
    }

    private static SharedPreferences getSp() {
        // Every preference helper in this class reads and writes through this one accessor.
        return GNAccountSDKApplication.getSp();
    }
}
