/*
 * Static facade over the signed-in account, pairing an in-memory AccountInfo with profile fields
 * kept through AccountPreferenceManager. With a network, autoLogin queues a task that fetches
 * server time and only then calls GNAccountManager.loginMainAccount, and it separately requests
 * account info. onAutoLoginSuccess saves the login JSON into preferences and sets the login flag,
 * which fires listener event 1. init must precede the accessors, since only the two isXChanged
 * checks create sCurAccountInfo when absent.
 */
package com.obtatec.gameservice.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.obtatec.account.sdk.itf.listener.GetInfoListener;
import com.obtatec.account.sdk.itf.vo.BiInfo;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.common.BitmapManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.AccountPreferenceManager;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.FileUtil;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
    private static final String APP_ID = "app_id";
    private static final String TAG = "AccountManager";

    private static final String USER_LOGIN_STATUS_KEY = "user_login_status_key";
    private static final String ACCOUNT_NAME_KEY = "account_name_key";
    private static final String ACCOUNT_FAVOR_KEY = "nick_favor_key";
    private static final String ACCOUNT_NICK_KEY = "nick_name_key";
    private static final String ACCOUNT_SEX_KEY = "nick_sex_key";
    private static final String LAST_CHECK_TIME_KEY = "last_check_time_key";
    private static final String ACCOUNT_VIP_LEVEL = "account_vip_level_key";
    private static final String UUID_KEY = "account_uuid_key";
    private static final String ACCOUNT_ICON_URL_KEY = "icon_url_key";

    /**
     * Created by init. Every accessor except isAccountChanged and isUserIdChanged dereferences it
     * without a null check.
     */
    private static AccountInfo sCurAccountInfo;

    /**
     * Compared against the response "code" field. VIP_LEVEL_INVALID doubles as the fallback in
     * getUserVIPLevel.
     */
    private static final String LOGIN_EXPIRED = "0";
    private static final String VIP_LEVEL_INVALID = "1";

    public static void init() {
        sCurAccountInfo = new AccountInfo();
    }

    public static void resetData() {
        sCurAccountInfo.reset();
    }

    public static boolean getLoginStatus() {
        return AccountPreferenceManager.getBoolean(USER_LOGIN_STATUS_KEY, false);
    }

    /**
     * Persists the flag before notifying listeners. onStatusChange picks event 1 or 2 from b
     * alone; offLine does not affect the choice.
     */
    public static void setLoginStatus(boolean b, boolean offLine) {
        AccountPreferenceManager.putBoolean(USER_LOGIN_STATUS_KEY, b);
        onStatusChange(b, offLine);
    }

    private static void onStatusChange(boolean b, boolean offLine) {
        if (b) {
            GameListenerManager.onEvent(1);
        } else {
            GameListenerManager.onEvent(2);
        }
    }

    /**
     * updateAccountInfo is called on the caller's thread while login runs later on the pool, so
     * the two have no fixed order.
     */
    public static void autoLogin() {
        if (!Utils.hasNetwork()) {
            GameListenerManager.onEvent(11);
        } else {
            StatisHelper.get().send("账户", "自动登录");
            loginAsync();
            updateAccountInfo(null);
        }
    }

    public static void updateAccountInfo(GetInfoListener listener) {
        GNAccountManager.getAccountInfo(listener);
    }

    /**
     * biInfo must be non-null. Each field goes through the AccountInfo setters, which apply
     * noNullString to it.
     */
    public static void updateAccountFromBIInfo(BiInfo biInfo) {
        String passKey = biInfo.getPk();
        String userId = biInfo.getUid();
        String userName = biInfo.getTn();
        String playId = biInfo.getPlayerId();
        sCurAccountInfo.setUserId(userId);
        sCurAccountInfo.setAccountName(userName);
        sCurAccountInfo.setPassKey(passKey);
        sCurAccountInfo.setPlayId(playId);
    }

    private static void loginAsync() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                login();
            }
        });
    }

    /**
     * An empty time means the time request or its parsing failed, so login is skipped and event 11
     * fires, the same event used for no network.
     */
    private static void login() {
        String time = getServiceTime();
        if (time.isEmpty()) {
            GameListenerManager.onEvent(11);
        } else {
            GNAccountManager.loginMainAccount();
        }
    }

    /**
     * The body must pass hasGioneeSign, then its "api" value is parsed as a second JSON object and
     * that object's "Date" is parsed in US locale. For example, "Thu, 01 Jan 1970 00:01:40 GMT"
     * gives 100000 ms and returns "100".
     */
    private static String getServiceTime() {
        String url = "https://api.example/api/account/gettime/";
        String data = JsonUtils.postData(url);
        if (!JsonUtils.hasGioneeSign(data)) {
            LogUtils.logd(TAG, "getServiceTime" + data);
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String api = jsonObject.getString(AccountConstants.ACCOUNT_API);
            JSONObject apiObject = new JSONObject(api);
            String dateString = apiObject.getString(AccountConstants.ACCOUNT_SERVER_DATE);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz",
                    Locale.US);
            Date date = simpleDateFormat.parse(dateString);
            // Integer division drops the milliseconds, so the result is whole epoch seconds.
            return String.valueOf(date.getTime() / 1000);
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        } catch (ParseException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return "";
    }

    public static void onAutoLoginSuccess(String loginData, boolean isOfflineGame) {
        saveUserInfo(loginData);
        setLoginStatus(true, isOfflineGame);
    }

    /**
     * Without an "account" key nothing is saved and no error is logged. getString throws on a
     * missing uuid, uname, lltime or nickname, which aborts the later saves, the icon check and
     * the forum token load. The opt reads below instead fall back to 0 or "".
     */
    private static void saveUserInfo(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(AccountConstants.ACCOUNT)) {
                JSONObject userInfo = jsonObject.getJSONObject(AccountConstants.ACCOUNT);
                saveUUID(userInfo.getString(AccountConstants.ACCOUNT_UUID));
                saveAccountName(userInfo.getString(AccountConstants.ACCOUNT_USER_NAME));
                saveLastCheckTime(userInfo.getString(AccountConstants.ACCOUNT_LLTIME));
                saveNickName(userInfo.getString(AccountConstants.ACCOUNT_NICK_NAME));

                // A missing or non-numeric sex reads as 0, so the fields after it are still saved.
                int sex = userInfo.optInt(AccountConstants.ACCOUNT_SEX);

                saveSex(sex);

                saveFavorType(userInfo.optString(AccountConstants.ACCOUNT_FAVOR_TYPE));
                saveUserVIPLevel(userInfo.optString(AccountConstants.ACCOUNT_VIP_LEVEL));

                String iconUrl = userInfo.optString(AccountConstants.ACCOUNT_USER_ICON);
                saveIconUrl(iconUrl);
                // The icon download is queued on a worker thread, while loadForumToken runs at
                // once on the current thread.
                checkUserIcon(iconUrl);
                loadForumToken();
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    private static void loadForumToken() {
        GNAccountManager.loadForumToken();
    }

    /**
     * When no current info exists, an empty one is created and the name counts as changed.
     * Otherwise TextUtils.equals compares the names null-safely.
     */
    public static boolean isAccountChanged(String accountName) {
        boolean result = true;
        if (sCurAccountInfo == null) {
            init();
        } else {
            result = !TextUtils.equals(accountName, sCurAccountInfo.getAccountName());
        }
        return result;
    }

    public static boolean isUserIdChanged(String userId) {
        boolean result = true;
        if (sCurAccountInfo == null) {
            init();
        } else {
            result = !TextUtils.equals(userId, sCurAccountInfo.getUserId());
        }
        return result;
    }

    public static void setUserId(String userId) {
        sCurAccountInfo.setUserId(userId);
    }

    public static void setAccountName(String accountName) {
        sCurAccountInfo.setAccountName(accountName);
    }

    private static void saveAccountName(String userName) {
        AccountPreferenceManager.putString(ACCOUNT_NAME_KEY, userName);
    }

    public static String getAccountName() {
        return sCurAccountInfo.getAccountName();
    }

    public static String getPassKey() {
        return sCurAccountInfo.getPassKey();
    }

    /**
     * Falls back to the in-memory account name when no nickname is stored.
     */
    public static String getNickName() {
        String name = AccountPreferenceManager.getString(ACCOUNT_NICK_KEY);
        if (TextUtils.isEmpty(name)) {
            name = getAccountName();
        }
        return name;
    }

    public static void saveNickName(String nickName) {
        AccountPreferenceManager.putString(ACCOUNT_NICK_KEY, nickName);
    }

    public static void saveSex(int sex) {
        AccountPreferenceManager.putInt(ACCOUNT_SEX_KEY, sex);
    }

    /**
     * The cache key is the account name. On a miss, a download is queued and the default drawable
     * is returned right away; checkUserIcon's copy to the account-name cache file is what lets
     * later calls hit.
     */
    public static Bitmap getUserIcon() {
        Bitmap cache = BitmapManager.getFromCache(getAccountName());
        Resources resources = Utils.getResources();
        if (cache == null) {
            checkUserIcon(getIconUrl());
            cache = BitmapFactory.decodeResource(resources, CommonR.drawable.zzz_user_icon);
        } else {
            cache = BitmapManager.makeAccountRoundCorner(cache);
        }
        return cache;
    }

    private static String getIconUrl() {
        return AccountPreferenceManager.getString(ACCOUNT_ICON_URL_KEY);
    }

    /**
     * An empty value removes the key, so a login without a favor type clears any earlier one.
     */
    public static void saveFavorType(String favorType) {
        if (TextUtils.isEmpty(favorType)) {
            AccountPreferenceManager.remove(ACCOUNT_FAVOR_KEY);
        } else {
            AccountPreferenceManager.putString(ACCOUNT_FAVOR_KEY, favorType);
        }
    }

    public static void saveIconUrl(String iconUrl) {
        AccountPreferenceManager.putString(ACCOUNT_ICON_URL_KEY, iconUrl);
    }

    /**
     * After the download, a non-null bitmap cached under the URL is required before copying, and
     * that bitmap is recycled at once. The account name is read when the task runs, not when it is
     * queued. Event 7 fires only after a successful copy.
     */
    private static void checkUserIcon(final String iconUrl) {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {
                File downoadFile = BitmapManager.downloadImage(iconUrl);
                Bitmap icon = BitmapManager.getFromCache(iconUrl);
                if (icon != null) {
                    Utils.recycleBitmap(icon);

                    File iconFile = BitmapManager.getCacheFile(getAccountName());
                    if (downoadFile != null && iconFile != null) {
                        boolean isCopied = FileUtil.copyFile(downoadFile, iconFile);
                        if (isCopied) {
                            GameListenerManager.onEvent(7);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the in-memory user id, not the value stored under UUID_KEY.
     */
    public static String getUUID() {
        return sCurAccountInfo.getUserId();
    }

    public static void saveUUID(String uuid) {
        AccountPreferenceManager.putString(UUID_KEY, uuid);
    }

    public static void saveLastCheckTime(String time) {
        AccountPreferenceManager.putString(LAST_CHECK_TIME_KEY, time);
    }

    public static void saveUserVIPLevel(String vipLevel) {
        AccountPreferenceManager.putString(ACCOUNT_VIP_LEVEL, vipLevel);
    }

    /**
     * An empty stored level is reported as "1".
     */
    public static String getUserVIPLevel() {
        String vipLevel = AccountPreferenceManager.getString(ACCOUNT_VIP_LEVEL);
        if (TextUtils.isEmpty(vipLevel)) {
            vipLevel = VIP_LEVEL_INVALID;
        }
        return vipLevel;
    }

    /**
     * Values are appended without URL encoding. For example, "a/b?x=1" with name "u" and id "7"
     * becomes "a/b?x=1&uname=u&puuid=7".
     */
    public static String appendAccount(String url) {
        StringBuffer sb = new StringBuffer(url);
        if (url.contains("?")) {
            sb = sb.append("&uname=");
        } else {
            sb = sb.append("?uname=");
        }
        sb.append(AccountManager.getAccountName()).append("&puuid=")
                .append(AccountManager.getUUID());
        return sb.toString();
    }

    /**
     * True only when "code" is the string "1"; a parse failure returns false.
     */
    public static boolean isVipLevelInvalid(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has(AccountConstants.ACCOUNT_CODE)) {
                String vipExpried = jsonObject.getString(AccountConstants.ACCOUNT_CODE);
                if (VIP_LEVEL_INVALID.equals(vipExpried)) {
                    return true;
                }
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return false;
    }

    public static String getPlayId() {
        return sCurAccountInfo.getPlayId();
    }

    /**
     * A "code" of "0" clears the login through Utils.clearLogin before returning true. JSON errors
     * are swallowed and give false.
     */
    public static boolean isLoginExpired(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.has(AccountConstants.ACCOUNT_CODE)) {
                String vipExpried = jsonObject.getString(AccountConstants.ACCOUNT_CODE);
                if (LOGIN_EXPIRED.equals(vipExpried)) {
                    LogUtils.logd(TAG, "Data expired" + jsonData);
                    Utils.clearLogin();
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Uses the same "?" or "&" choice as appendAccount, with the stored forum token appended
     * unencoded.
     */
    public static String appendEncryptedAccount(String url) {
        StringBuffer sb = new StringBuffer(url);
        if (url.contains("?")) {
            sb = sb.append("&token=");
        } else {
            sb = sb.append("?token=");
        }
        sb.append(getForumToken());
        return sb.toString();
    }

    public static String getForumToken() {
        return AccountPreferenceManager.getString(AccountConstants.ACCOUNT_FORUM_TOKEN);
    }

}
